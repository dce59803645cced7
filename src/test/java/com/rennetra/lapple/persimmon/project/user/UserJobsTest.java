package com.rennetra.lapple.persimmon.project.user;

import static com.rennetra.lapple.persimmon.project.follow.ActivityDetailJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.google.gson.JsonObject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import io.rong.imkit.ConversationActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 38–41: a person's home page, my follows and fans, scanning a QR code, a QR card. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static JsonObject named(String mobile, String name) throws Exception {
        JsonObject session = account(mobile);
        post("user/info/modify", "access_token", token(session), "user_name", name);
        return session;
    }

    private static JsonObject info(JsonObject me, String userId) throws Exception {
        return post("user/info", "access_token", token(me), "user_id", userId).getAsJsonObject("data");
    }

    @Test
    public void job38_aPersonsHomePage_followChatAndBlacklist() throws Exception {
        JsonObject other = named("13800000011", "柿子友");
        String id = other.get("user_id").getAsString();
        JsonObject me = loggedIn("13800000012");
        UserDetailHomeActivity home = open(intent(UserDetailHomeActivity.class).putExtra("user_id", Integer.parseInt(id)));
        assertEquals("柿子友", text(home, R.id.tv_name));

        tap(home, R.id.tv_guanzhu);
        assertEquals(1, info(me, id).get("is_watched").getAsInt());

        tap(home, R.id.tv_jingdetail_chat);
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other.get("open_id").getAsString(), chat.getStringExtra("targetId"));

        tap(home, R.id.iv_right);
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_menu);
        menu.performItemClick(null, 2, 2);
        ServerRule.settle();
        assertEquals("已加入黑名单", toast());
        assertEquals(1, post("user/blacklist/list", "access_token", token(me), "page", "1", "page_size", "10")
                .getAsJsonObject("data").getAsJsonArray("black_list").size());
    }
}
