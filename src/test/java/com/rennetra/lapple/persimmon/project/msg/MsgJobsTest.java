/*
 * Exercises the message tab, the chat list, the at-me, comment and like inboxes, system messages
 * and the special-care list through Robolectric against the per-test stub server. Tests build
 * their data with direct post calls, with the share, friends and id helpers, and with
 * ContactsJobsTest.family. They then open screens and check rows, toasts and badges, or ask the
 * server again. Chats are seeded by sending messages through the RongIM client before MainActivity
 * opens, so the conversation list has entries to show. As in the contacts tests, the failure test
 * stops the server and checks only that the refresh frame stops.
 */
package com.rennetra.lapple.persimmon.project.msg;

import static com.rennetra.lapple.PersimmonServer.*;
import static com.rennetra.lapple.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingDetailHomeActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingHomeFragment;
import com.rennetra.lapple.persimmon.project.main.view.MainActivity;
import com.rennetra.lapple.persimmon.project.main.view.fragment.NewMsgFragment;
import com.rennetra.lapple.persimmon.project.mine.activity.AtMeListActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.CommentActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.ZanActivity;
import com.rennetra.lapple.persimmon.project.mine.fragment.CommentMeFragment;
import com.rennetra.lapple.persimmon.project.mine.fragment.ICommentedFragment;
import com.rennetra.lapple.persimmon.project.mine.fragment.IZanFragment;
import com.rennetra.lapple.persimmon.project.mine.fragment.ZanMeFragment;
import com.rennetra.lapple.persimmon.project.msg.contacts.ContactsActivity;
import com.rennetra.lapple.persimmon.project.msg.friendcare.FriendCareListActivity;
import com.rennetra.lapple.persimmon.project.msg.system.view.SystemMsgActivity;
import com.rennetra.lapple.persimmon.project.user.UserDetailHomeActivity;
import com.rennetra.lapple.persimmon.project.user.fragment.UserHomeFragment;
import io.rong.imkit.ConversationActivity;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The message tab, its inboxes, system messages, the special-care list. */
@RunWith(RobolectricTestRunner.class)
public class MsgJobsTest {
    /**
     * A fresh rule per test gives each test its own server; likesThatFailToLoadEndTheRefresh stops
     * its inner server.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** Shares an activity with one picture as the token's user, reminding the users listed (ids, comma separated). */
    static String share(String token, String idea, String remind) throws Exception {
        // Returns the new activity's id from data.activity_id; an empty remind string reminds
        // nobody.
        return post("activity/create", "access_token", token, "idea", idea, "remind_list", remind, "pictures[]", "@a.png")
                .getAsJsonObject("data").get("activity_id").getAsString();
    }

    /** Makes the two users friends: the first follows the second, who agrees to the friend request. */
    static void friends(String token, JsonObject other) throws Exception {
        // The request is agreed as the other user, so their own token is needed.
        String theirs = other.get("access_token").getAsString();
        post("user/watch", "access_token", token, "user_id", id(other), "operation", "watch");
        // The first entry of the other user's friend-request list is taken as the request just
        // made; this holds for a fresh account with no other requests.
        String apply = post("message/friend/apply/list", "access_token", theirs).getAsJsonObject("data")
                .getAsJsonArray("invite_apply_list").get(0).getAsJsonObject().get("id").getAsString();
        post("message/friend/apply/operate", "access_token", theirs, "id", apply, "operation", "agree");
    }

    /**
     * Reads user_id from a session object such as those returned by account and loggedIn.
     */
    static String id(JsonObject session) {
        return session.get("user_id").getAsString();
    }

    @Test
    public void messageTabChatsAndZanBadge() throws Exception {
        JsonObject friend = account("13800000431");
        loggedIn("13800000430");
        // The friend likes the user's own share, which should light the like badge checked below.
        post("activity/zan", "access_token", friend.get("access_token").getAsString(), "activity_id", share(token(), "我的花园", ""), "operation", "zan");
        String openId = friend.get("open_id").getAsString();
        // Creating a family gives the group conversation an id: the org_id is used as the group's
        // target id.
        String org = ContactsJobsTest.family(token(), "我家");
        // chat messages this process sent to the friend and to the family's group earlier (the chat service keeps them)
        for (Message message : new Message[]{Message.obtain(openId, Conversation.ConversationType.PRIVATE, RichContentMessage.obtain("我的花园", "", "", "")),
                Message.obtain(org, Conversation.ConversationType.GROUP, RichContentMessage.obtain("周末聚餐", "", "", ""))}) {
            // The callback ignores every outcome; the test only checks afterwards what the
            // conversation list shows.
            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                public void onAttached(Message message) {
                }

                public void onSuccess(Message message) {
                }

                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                }
            });
        }
        MainActivity main = open(MainActivity.class);
        // The like badge is checked after switching to the message tab, with the count from the
        // friend's like above.
        tap(main.findViewById(R.id.main_msg_re));
        assertEquals(View.VISIBLE, main.findViewById(R.id.zan_num_tv).getVisibility());
        // the list shows the names once the user and group providers' answers come in
        assertNotNull(find(main.findViewById(R.id.conversationlist), "我家"));
        // Tapping the private conversation opens a chat screen that must show the friend's name
        // and the message sent earlier.
        tap(find(main.findViewById(R.id.conversationlist), "用户0431"));
        ConversationActivity chat = next(main);
        assertNotNull(find(chat, "用户0431"));
        assertNotNull(find(chat, "我的花园"));
    }

    @Test
    public void privateAndGroupChatsStartedFromContacts() throws Exception {
        JsonObject friend = account("13800000433");
        loggedIn("13800000432");
        friends(token(), friend);
        MainActivity main = open(MainActivity.class);
        tap(main.findViewById(R.id.main_msg_re));
        // The family is created after the main screen is open but before the contacts screen, so
        // the family list reached from contacts includes it.
        ContactsJobsTest.family(token(), "我家");
        tap(tab(main, NewMsgFragment.class).findViewById(R.id.actionbar_layout_right));
        ContactsActivity contacts = next(main);
        ListView list = contacts.findViewById(R.id.lv_contacts);
        // Without the org_id and isfromjingdetail extras, a contact tap opens the user's page
        // rather than a role popup.
        list.performItemClick(row(list, "用户0433"), 0, 0);
        UserDetailHomeActivity user = next(contacts);
        // The chat button is on the user page's home fragment; the screen it opens must show the
        // friend's name.
        tap(tab(user, UserHomeFragment.class).findViewById(R.id.tv_jingdetail_chat));
        assertNotNull(find(next(user), "用户0433"));

        // The same contacts screen is reused to reach the family list, then the family's page, and
        // its chat button opens the group chat.
        tap(contacts.findViewById(R.id.ll_My_family));
        Activity families = next(contacts);
        tap(row(families.findViewById(R.id.rv_commentlistrecycleview), "我家"));
        JingDetailHomeActivity family = next(families);
        tap(tab(family, JingHomeFragment.class).findViewById(R.id.tv_jingdetail_chat));
        assertNotNull(find(next(family), "我家"));
    }

    @Test
    public void atMeCommentsAndLikesInboxes() throws Exception {
        String friend = account("13800000441").get("access_token").getAsString();
        JsonObject me = loggedIn("13800000440");
        String mine = share(token(), "我的花园", "");
        // The friend's share reminds the logged-in user, which is what puts it in the at-me inbox.
        String theirs = share(friend, "周末爬山", id(me));
        post("activity/comment", "access_token", friend, "activity_id", mine, "content", "好看");
        post("activity/zan", "access_token", friend, "activity_id", mine, "operation", "zan");
        // The user likes the friend's share, so the user's own likes list must show 周末爬山.
        post("activity/zan", "access_token", token(), "activity_id", theirs, "operation", "zan");

        AtMeListActivity at = open(AtMeListActivity.class);
        tap(row(at.findViewById(R.id.rv_jinglistlistrecycleview), "用户0441提到了您"));
        // The at-me row must open the reminded activity: the started intent's id extra is compared
        // with the activity id from share.
        assertEquals(theirs, shadowOf(at).getNextStartedActivity().getStringExtra("id"));

        CommentActivity comments = open(CommentActivity.class);
        View commentMe = tab(comments, CommentMeFragment.class);
        // Replying starts from the reply button of the row holding the friend's comment 好看.
        tap(row(commentMe.findViewById(R.id.rv_commentlistrecycleview), "好看").findViewById(R.id.tv_reply));
        View pop = popup();
        tap(pop.findViewById(R.id.tv_commit));
        // Committing an empty reply is refused with a toast; the same popup view is reused for the
        // second try.
        assertEquals("请输入评论内容", toast());
        ((EditText) pop.findViewById(R.id.et_comment)).setText("谢谢");
        tap(pop.findViewById(R.id.tv_commit));
        assertEquals("评论成功", toast());
        // The reply then shows in the user's own comments tab.
        assertNotNull(find(tab(comments, ICommentedFragment.class).findViewById(R.id.rv_commentlistrecycleview), "谢谢"));

        ZanActivity zans = open(ZanActivity.class);
        // The like inbox has two tabs: likes received, showing who liked, and likes given, showing
        // the liked share.
        assertNotNull(find(tab(zans, ZanMeFragment.class).findViewById(R.id.rv_zanmelistrecycleview), "用户0441"));
        assertNotNull(find(tab(zans, IZanFragment.class).findViewById(R.id.rv_zanmelistrecycleview), "周末爬山"));
    }

    @Test
    public void likesThatFailToLoadEndTheRefresh() throws Exception {
        loggedIn("13800000443");
        // Stopped before the screen opens, so the first load of the likes list fails.
        server.server.stop();
        ZanActivity zans = open(ZanActivity.class);
        View mine = tab(zans, IZanFragment.class);
        assertFalse(((in.srain.cube.views.ptr.PtrFrameLayout) mine.findViewById(R.id.ptr_zanmelistframelayout)).isRefreshing());
    }

    @Test
    public void systemMessagesListedAndReadWhenOpened() throws Exception {
        // The test expects this account to hold an unread system message titled 欢迎.
        loggedIn("13800000047");
        SystemMsgActivity list = open(SystemMsgActivity.class);
        View row = row(list.findViewById(R.id.rv_systemlistrecycleview), "欢迎");
        // The unread count is still 1 after the list has loaded, so listing alone does not mark it
        // read.
        assertEquals(1, post("message/unread/count", "access_token", token()).getAsJsonObject("data").get("unread_system_count").getAsInt());
        tap(row);
        Activity detail = next(list);
        assertEquals("欢迎", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(find(detail, "你的号码是"));
        // Opening the detail drops the server's unread count to 0.
        assertEquals(0, post("message/unread/count", "access_token", token()).getAsJsonObject("data").get("unread_system_count").getAsInt());
    }

    @Test
    public void specialCareListAndCancelAfterConfirm() throws Exception {
        JsonObject mother = account("13800000481");
        JsonObject son = account("13800000482");
        loggedIn("13800000480");
        // Both users are added in one call, their ids joined by a comma.
        post("message/friend/care/operate", "access_token", token(), "user_ids", id(mother) + "," + id(son), "operation", "add");
        FriendCareListActivity care = open(FriendCareListActivity.class);
        RecyclerView list = care.findViewById(R.id.rv_friendlist);
        assertNotNull(find(list, "用户0482"));
        // Each delete asks for confirmation; the row leaves the list after confirm.
        tap(row(list, "用户0481").findViewById(R.id.tv_member_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertNull(find(list, "用户0481"));
        tap(row(list, "用户0482").findViewById(R.id.tv_member_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // After the second removal the list has no rows at all, not just no matching text.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void confirmedCancelClosesTheDialog() throws Exception {
        JsonObject mother = account("13800000484");
        loggedIn("13800000483");
        post("message/friend/care/operate", "access_token", token(), "user_ids", id(mother), "operation", "add");
        FriendCareListActivity care = open(FriendCareListActivity.class);
        tap(row(care.findViewById(R.id.rv_friendlist), "用户0484").findViewById(R.id.tv_member_delete));
        // The dialog is kept before confirming, so the check reads that dialog and not whatever is
        // latest afterwards.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_confirm));
        assertFalse(dialog.isShowing());
    }
}
