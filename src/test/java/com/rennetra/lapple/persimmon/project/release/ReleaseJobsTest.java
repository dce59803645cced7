package com.rennetra.lapple.persimmon.project.release;

import static com.rennetra.lapple.persimmon.project.follow.ActivityDetailJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.persimmon.project.release.view.CreateTopicActivity;
import com.rennetra.lapple.persimmon.project.release.view.SelectFounderActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 22 and 23: publishing an activity; creating a topic. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseJobsTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void job23_createATopicAsMyFamily() throws Exception {
        JsonObject me = loggedIn("13800000021");
        post("organize/create", "access_token", token(me), "type", "family", "name", "柿子之家");
        CreateTopicActivity create = open(intent(CreateTopicActivity.class).putExtra("searchStr", ""));
        tap(create, R.id.bt_join);
        assertEquals("请输入话题标题", toast());
        ((TextView) create.findViewById(R.id.et_topicname)).setText("秋收");
        tap(create, R.id.bt_join);
        assertEquals("请输入话题描述", toast());
        ((TextView) create.findViewById(R.id.et_topiccontent)).setText("晒晒收成");

        tap(create, R.id.rl_initiator);
        Intent asked = shadowOf(create).getNextStartedActivityForResult().intent;
        SelectFounderActivity founder = open(asked);
        tap(founder, R.id.ll_famaly);
        ListView families = founder.findViewById(R.id.famaly_listview);
        shadowOf(families).populateItems();
        families.performItemClick(families.getChildAt(0), 0, 0);
        shadowOf(create).receiveResult(asked, shadowOf(founder).getResultCode(), shadowOf(founder).getResultIntent());
        assertEquals("发起人:柿子之家", text(create, R.id.tv_creater));

        tap(create, R.id.bt_join);
        assertEquals("创建成功", toast());
        JsonObject topic = post("topic/list", "access_token", token(me), "check_type", "my_created", "page", "1", "page_size", "10")
                .getAsJsonObject("data").getAsJsonArray("topic_list").get(0).getAsJsonObject();
        assertEquals("秋收", topic.get("topic_name").getAsString());
        assertEquals("柿子之家", topic.get("sponsor_name").getAsString());
    }
}
