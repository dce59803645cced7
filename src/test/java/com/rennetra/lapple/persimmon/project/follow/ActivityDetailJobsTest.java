/*
 * Drives the activity detail screen and the screens it leads to, in Robolectric, with the server
 * reached through the ServerRule field. Setup and read-back go through post: publish creates an
 * activity, befriend links two accounts, and shares reads the stored share count. The screens
 * themselves are opened with open or Robolectric and driven by taps. Each test sets up data as one
 * account, acts on the screens as the logged-in user, and then checks toasts and view texts. It
 * also checks the server's stored state, so both what the screen shows and what it sent are
 * covered.
 */
package com.rennetra.lapple.persimmon.project.follow;

import static com.rennetra.lapple.PersimmonServer.*;
import static com.rennetra.lapple.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.persimmon.project.main.view.MainActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.ZanMePersionListActivity;
import com.rennetra.lapple.persimmon.project.msg.contacts.ContactsShareActivity;
import java.io.File;
import java.nio.file.Files;
import io.rong.imkit.RongIM;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An activity's detail, likes, comments and replies; sharing; reporting; who liked it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailJobsTest {
    /**
     * JUnit applies the rule around each test method, so every publish, befriend and post call
     * made from a test runs inside it.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** Publishes an activity with one picture as the session's user; answers its id. */
    public static String publish(JsonObject session, String idea) throws Exception {
        // Sends the idea with one picture part and reads data.activity_id as a string; if the
        // answer carries no data object, Gson's getAsJsonObject gives null and the chained get
        // throws a NullPointerException instead of returning an id.
        return post("activity/create", "access_token", token(session), "idea", idea, "pictures[]", "@a.png")
                .getAsJsonObject("data").get("activity_id").getAsString();
    }

    @Test
    public void likeCommentAndReplyOnAnActivity() throws Exception {
        // The author is a separate account from the logged-in viewer, so the like, comment and
        // reply below are made by someone other than the publisher.
        JsonObject author = account("13800000001");
        String id = publish(author, "秋天的柿子");
        JsonObject me = loggedIn("13800000002");
        FollowDetailActivity detail = open(intent(FollowDetailActivity.class).putExtra("id", id));
        assertEquals("秋天的柿子", text(detail, R.id.tv_intro));

        // The like tap must both raise the on-screen counter to 1 and be stored on the server,
        // which answers is_zaned 1 when asked with the viewer's token.
        tap(detail, R.id.rl_zan);
        assertEquals("1", text(detail, R.id.tv_zan));
        assertEquals(1, post("activity/detail", "access_token", token(me), "activity_id", id).getAsJsonObject("data").get("is_zaned").getAsInt());

        // The input gets focus before its text is set and the submit area is tapped, as on a
        // device where typing follows focus.
        shadowOf(detail).setCurrentFocus(detail.findViewById(R.id.et_erweima));
        ((TextView) detail.findViewById(R.id.et_erweima)).setText("真好看");
        tap(detail, R.id.ll_summit);
        assertEquals("评论成功", toast());
        assertEquals("1", text(detail, R.id.tv_msg));

        // The comment popup's header counts the single comment just posted.
        tap(detail, R.id.rl_msg);
        View list = popup();
        assertEquals("1条评论", ((TextView) list.findViewById(R.id.nub_comment)).getText().toString());
        // Tapping the first comment opens a dialog; its reply item opens a second popup where the
        // reply is written.
        tap(row(list.findViewById(R.id.rv_commemtlist), 0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.comment_reply));
        View reply = popup();
        // Committing the empty reply first must give the empty-content toast and send nothing;
        // only then is text typed and committed again.
        tap(reply.findViewById(R.id.tv_commit));
        assertEquals("请输入评论内容", toast());
        ((TextView) reply.findViewById(R.id.et_comment)).setText("谢谢");
        tap(reply.findViewById(R.id.tv_commit));
        // Reads the first page of up to ten comments; index 0 is expected to be the reply, since
        // it carries the new text and a positive replied_id.
        JsonObject listed = post("activity/comment/list", "access_token", token(me), "activity_id", id, "page", "1", "page_size", "10")
                .getAsJsonObject("data").getAsJsonArray("comment_list").get(0).getAsJsonObject();
        assertEquals("谢谢", listed.get("comment_content").getAsString());
        assertTrue(listed.get("replied_id").getAsInt() > 0);
    }

    /** The two accounts become friends: a follows b, b agrees to a's friend request. */
    public static void befriend(JsonObject a, JsonObject b) throws Exception {
        // a follows b first, which is what puts a friend request into b's apply list; b must have
        // no earlier request ahead of it, because index 0 is the one agreed to.
        post("user/watch", "access_token", token(a), "user_id", b.get("user_id").getAsString(), "operation", "watch");
        String apply = post("message/friend/apply/list", "access_token", token(b), "page", "1", "page_size", "10")
                .getAsJsonObject("data").getAsJsonArray("invite_apply_list").get(0).getAsJsonObject().get("id").getAsString();
        post("message/friend/apply/operate", "access_token", token(b), "id", apply, "operation", "agree");
    }

    private static int shares(JsonObject me, String id) throws Exception {
        // Reads share_count from the detail answer, so the server's count can be compared with the
        // screen's counter.
        return post("activity/detail", "access_token", token(me), "activity_id", id).getAsJsonObject("data").get("share_count").getAsInt();
    }

    @Test
    public void shareToWeixinAndToAFriend() throws Exception {
        JsonObject friend = account("13800000003");
        JsonObject me = loggedIn("13800000004");
        // Only me is logged in, so me shares my own activity with the friend account.
        befriend(me, friend);
        String id = publish(me, "分享给你");
        MainActivity main = open(MainActivity.class);
        // Tapping the message tab before the share builds the conversation list that the check
        // near the end searches.
        tap(main.findViewById(R.id.main_msg_re));
        FollowDetailActivity detail = open(intent(FollowDetailActivity.class).putExtra("id", id));
        // A share to the weixin item must show the success toast and raise both the screen counter
        // and the stored count to 1.
        tap(detail, R.id.rl_share);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_weixin));
        assertEquals("分享成功了", toast());
        assertEquals("1", text(detail, R.id.tv_sharenumber));
        assertEquals(1, shares(me, id));

        tap(detail, R.id.rl_share);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_friend));
        // The friend share starts the contacts screen for a result; its intent is kept so the
        // result can be handed back later.
        Intent asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        ContactsShareActivity contacts = open(asked);
        ListView list = contacts.findViewById(R.id.lv_contacts);
        // populateItems lays out the ListView's rows so getChildAt(0) returns a row that can be
        // clicked.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        ServerRule.settle();
        assertEquals("分享成功", toast());
        // The friend, identified by open_id, must have received a message whose content includes
        // the published idea text.
        assertTrue(RongIM.getInstance().messagesTo(friend.get("open_id").getAsString()).get(0).getContent().toString().contains("分享给你"));
        // the message tab, built before the share, lists the new chat by the friend's name
        assertNotNull(find(main.findViewById(R.id.conversationlist), "用户0003"));
        // The detail counts the second share only after it receives the contacts screen's result
        // code, so both the counter and the stored count become 2 after this.
        shadowOf(detail).receiveResult(asked, shadowOf(contacts).getResultCode(), null);
        ServerRule.settle();
        assertEquals("2", text(detail, R.id.tv_sharenumber));
        assertEquals(2, shares(me, id));
    }

    @Test
    public void tapsBeforeTheDetailOrTheShareTextArrive() throws Exception {
        loggedIn("13800000011");
        String id = publish(account("13800000012"), "还在路上");
        // Only create() is run, not start or resume, and the avatar and share taps below happen
        // before any server answer is settled; the test passes only if these early taps throw
        // nothing.
        FollowDetailActivity detail = Robolectric.buildActivity(FollowDetailActivity.class, intent(FollowDetailActivity.class).putExtra("id", id)).create().get();
        detail.findViewById(R.id.iv_avatar).performClick();
        detail.findViewById(R.id.rl_share).performClick();
        ServerRule.settle();
        detail.findViewById(R.id.rl_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_weixin).performClick();
        ServerRule.settle();
        // After a weixin share from this half-started screen, the counter still shows its label
        // text instead of a number.
        assertEquals("转发", text(detail, R.id.tv_sharenumber));
    }

    @Test
    public void reportAnActivityWithAPicture() throws Exception {
        JsonObject me = loggedIn("13800000005");
        String id = publish(account("13800000006"), "不好的内容");
        FollowDetailActivity detail = open(intent(FollowDetailActivity.class).putExtra("id", id));
        tap(detail, R.id.rl_share);
        // The complaint item of the share dialog starts ComplaintActivity, which is opened from
        // the recorded intent.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_complaint));
        ComplaintActivity complaint = open(shadowOf(detail).getNextStartedActivity());
        tap(complaint, R.id.btn_submit);
        // Submitting with no reason must be refused with a toast.
        assertEquals("请输入举报理由", toast());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.png");
        // A three-byte file in the app's cache directory is named through the system property for
        // the picture step.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        System.setProperty("lapple.device.picture", picture.getPath());
        tap(complaint, R.id.rl_submit_pic);
        ((TextView) complaint.findViewById(R.id.et_reason)).setText("广告");
        tap(complaint, R.id.btn_submit);
        // System properties last for the whole JVM, so the property is cleared once the submit has
        // run, before later tests.
        System.clearProperty("lapple.device.picture");
        assertEquals("举报已提交", toast());
        assertTrue(complaint.isFinishing());
    }

    @Test
    public void whoLikedAnActivity() throws Exception {
        JsonObject me = loggedIn("13800000007");
        String id = publish(me, "看谁赞了");
        for (String mobile : new String[]{"13800000008", "13800000009", "13800000010"}) {
            JsonObject fan = account(mobile);
            // Each fan gets a name from the last two digits of the mobile, e.g.
            // "13800000008".substring(9) gives "08", so the names are 赞友08, 赞友09 and 赞友10.
            post("user/info/modify", "access_token", token(fan), "user_name", "赞友" + mobile.substring(9));
            post("activity/zan", "access_token", token(fan), "activity_id", id, "operation", "zan");
        }
        ZanMePersionListActivity zans = open(intent(ZanMePersionListActivity.class).putExtra("id", id));
        ViewGroup list = zans.findViewById(R.id.rv_zanmepersoinlistrecycleview);
        // Two rows are expected, and they must carry the names of the last two fans who liked the
        // activity, 10 and 09.
        assertEquals(2, list.getChildCount());
        assertTrue(find(list, "赞友10") != null && find(list, "赞友09") != null);
    }
}
