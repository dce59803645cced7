package com.rennetra.lapple.persimmon.project.jing;

import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.call;
import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.family;
import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.loggedIn;
import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.next;
import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.open;
import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.picture;
import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.secondMember;
import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.persimmon.project.follow.FollowDetailActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.JingCommentActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.AtMeListActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 49-56: an organisation's pages, as the balloons and its home page open them. */
@RunWith(RobolectricTestRunner.class)
public class OrganizeJobsTest {
    @Rule
    public ServerRule server = new ServerRule();
    int orgId;

    @Before
    public void familyOfMine() throws Exception {
        loggedIn("13800000001");
        orgId = family("张家");
        InteractionJobsTest.orgId = orgId;
    }

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void job56_answersCommentsAndSeesMentionsInTheOrganisation() throws Exception {
        String admin = InteractionJobsTest.token;
        int me = SPUtils.getInstance(RuntimeEnvironment.getApplication()).getUserid();
        secondMember("13800000002");
        Map<String, Object> posted = call("activity/create", "idea", "全家福", "topic_id", 0, "lat", "", "lng", "", "place_name", "",
                "check_list", "[{\"type\":\"organize\",\"id\":" + orgId + "}]", "remind_list", String.valueOf(me), "pictures[]", picture());
        call("activity/comment", "activity_id", ((Number) posted.get("activity_id")).intValue(), "content", "拍得好");
        InteractionJobsTest.token = admin;
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setAccessToken(admin);

        JingCommentActivity comments = open(JingCommentActivity.class, "org_id", orgId);
        RecyclerView list = laidOut(comments.findViewById(R.id.rv_commentlistrecycleview));
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.tv_reply).performClick();
        PopupWindow reply = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View box = reply.getContentView();
        box.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.et_comment)).setText("谢谢");
        box.findViewById(R.id.tv_commit).performClick();
        ServerRule.settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getItemCount());

        AtMeListActivity mentions = open(AtMeListActivity.class, "org_id", orgId);
        RecyclerView at = laidOut(mentions.findViewById(R.id.rv_jinglistlistrecycleview));
        assertEquals(1, at.getAdapter().getItemCount());
        at.getChildAt(0).performClick();
        assertEquals(FollowDetailActivity.class.getName(), next(mentions).getComponent().getClassName());
    }
}
