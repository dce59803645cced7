/*
 * Drives the contacts screen, the family and organisation lists and the verification inboxes
 * through Robolectric against the stub server that ServerRule runs for each test. Each test first
 * creates accounts, friendships, families or requests with direct post calls. It then opens a
 * screen, taps through it, and checks the result either on screen or by asking the server again.
 * The longTap and family helpers here are also used by MsgJobsTest, and friends comes from there.
 * Tests that stop the server check only that the pull-to-refresh frame is not left spinning.
 */
package com.rennetra.lapple.persimmon.project.msg;

import static com.rennetra.lapple.PersimmonServer.*;
import static com.rennetra.lapple.Screens.*;
import static com.rennetra.lapple.persimmon.project.msg.MsgJobsTest.friends;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.google.gson.JsonObject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.persimmon.project.login.view.LoginActivity;
import com.rennetra.lapple.persimmon.project.msg.contacts.ContactsActivity;
import com.rennetra.lapple.persimmon.project.msg.contacts.ContactsSearchActivity;
import com.rennetra.lapple.persimmon.project.msg.myfamily.MyFamilyActivity;
import com.rennetra.lapple.persimmon.project.msg.myorganization.MyOrganizationActivity;
import com.rennetra.lapple.persimmon.project.msg.verificationmsg.view.VerificationDetailActivity;
import com.rennetra.lapple.persimmon.project.msg.verificationmsg.view.VerificationMsgActivity;
import com.rennetra.lapple.persimmon.project.msg.verificationmsg.view.fragment.FriendsVerFragment;
import com.rennetra.lapple.persimmon.project.msg.verificationmsg.view.fragment.InvitedJingVerFragment;
import com.rennetra.lapple.persimmon.project.msg.verificationmsg.view.fragment.JoinJingVerFragment;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import in.srain.cube.views.ptr.PtrFrameLayout;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Contacts A–Z, and the verification messages. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {
    /**
     * A fresh rule per test, so each test starts with its own server; the failure tests reach its
     * inner server field to stop it.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Long-presses a list row without touch events: the row is found by its text and handed
     * straight to the list's long-click listener.
     */
    static void longTap(ListView list, String text) {
        View row = row(list, text);
        // The list reports the adapter position for the row, so the listener gets the same
        // position it would get from a real press.
        int position = list.getPositionForView(row);
        // The position is passed as both the position and the id argument; a listener that looks
        // rows up by id relies on the two matching.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        // settle runs after the listener and before the caller looks for the dialog it opens.
        ServerRule.settle();
    }

    @Test
    public void contactsRemarkedSortedSearchedAndDeleted() throws Exception {
        // The test expects each account to appear as 用户 plus the last four digits of its number,
        // so 13800000451 shows as 用户0451.
        JsonObject son = account("13800000451");
        JsonObject aunt = account("13800000452");
        loggedIn("13800000450");
        friends(token(), son);
        friends(token(), aunt);
        // Both friendships are in place before the screen opens, so the first load already holds
        // two rows.
        ContactsActivity contacts = open(ContactsActivity.class);
        ListView list = contacts.findViewById(R.id.lv_contacts);
        assertEquals(2, list.getCount());

        longTap(list, "用户0452");
        // Long-press opens a dialog; its edit entry opens the remark popup, which shares the role
        // field and button ids with the role popups below.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit));
        ((EditText) popup().findViewById(R.id.et_mechanismname)).setText("阿姨");
        tap(popup().findViewById(R.id.bt_join));
        // The list is fetched again so the check reads it as it stands after the remark was saved.
        list = contacts.findViewById(R.id.lv_contacts);
        // Under the A–Z order in the class comment the remark moves the row to the top: 阿姨 begins
        // with a, 用户0452 with y.
        assertEquals(0, list.getPositionForView(row(list, "阿姨")));

        tap(contacts.findViewById(R.id.actionbar_layout_right));
        ContactsSearchActivity search = next(contacts);
        ((EditText) search.findViewById(R.id.edt_search)).setText("0451");
        ListView found = laidOut(search.findViewById(R.id.lv_contacts));
        assertEquals(1, found.getCount());
        assertNotNull(find(found, "用户0451"));

        // Deletion is started from the main contacts list, not the search results; it needs two
        // dialogs in turn, the action menu and then the confirmation.
        longTap(list, "用户0451");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        list = laidOut(contacts.findViewById(R.id.lv_contacts));
        assertEquals(1, list.getCount());
        assertNull(find(list, "用户0451"));
    }

    /**
     * Creates a family owned by the token's user and returns its org_id from the first entry of
     * organize_list; callers rely on that entry being the family just made, which holds for their
     * fresh accounts.
     */
    static String family(String token, String name) throws Exception {
        return post("organize/create", "access_token", token, "type", "family", "name", name).getAsJsonObject("data")
                .getAsJsonArray("organize_list").get(0).getAsJsonObject().getAsJsonObject("organize").get("org_id").getAsString();
    }

    @Test
    public void familiesListedAndAnExpiredLoginLeadsToLogin() throws Exception {
        loggedIn("13800000455");
        // The family is created before the contacts screen opens, so the family list reached from
        // it can show 我家.
        family(token(), "我家");
        ContactsActivity contacts = open(ContactsActivity.class);
        tap(contacts.findViewById(R.id.ll_My_family));
        Activity families = next(contacts);
        assertNotNull(find((RecyclerView) families.findViewById(R.id.rv_commentlistrecycleview), "我家"));
        // Replacing the stored token makes the next request fail its login check; the family check
        // above ran with the real token.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setAccessToken("expired");
        tap(contacts.findViewById(R.id.ll_My_organization));
        next(contacts);
        // Only the component's class name is compared, so extras on the intent do not matter.
        assertEquals(LoginActivity.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void familiesAndOrganisationsThatFailToLoadEndTheRefresh() throws Exception {
        loggedIn("13800000457");
        // The server is stopped after login, so both screens' first loads fail.
        server.server.stop();
        for (Class<? extends Activity> type : new Class[]{MyFamilyActivity.class, MyOrganizationActivity.class}) {
            // The class's simple name is the assertion message, so a failure names the screen
            // whose refresh stayed on.
            assertFalse(type.getSimpleName(), ((PtrFrameLayout) open(type).findViewById(R.id.ptr_commentlistframelayout)).isRefreshing());
        }
    }

    @Test
    public void emptyVerificationListsEndTheRefresh() throws Exception {
        loggedIn("13800000464");
        VerificationMsgActivity messages = open(VerificationMsgActivity.class);
        ((TabLayout) messages.findViewById(R.id.tablayout)).getTabAt(2).select();
        ServerRule.settle();
        // The fresh account has no requests of any kind, so all three fragments get empty lists.
        for (Class<?> type : new Class[]{FriendsVerFragment.class, JoinJingVerFragment.class, InvitedJingVerFragment.class}) {
            assertFalse(type.getSimpleName(), ((PtrFrameLayout) tab(messages, type).findViewById(R.id.ptr_friendslistframelayout)).isRefreshing());
        }
    }

    @Test
    public void friendAndJoinRequestsAgreedInvitationRefused() throws Exception {
        String asker = account("13800000461").get("access_token").getAsString();
        String joiner = account("13800000462").get("access_token").getAsString();
        String inviter = account("13800000463").get("access_token").getAsString();
        JsonObject me = loggedIn("13800000460");
        // Following the user is what puts a friend request in the inbox; friends in MsgJobsTest
        // uses the same call.
        post("user/watch", "access_token", asker, "user_id", me.get("user_id").getAsString(), "operation", "watch");
        // The family is created inline as the request's target; its id is the org_ids value of the
        // join request.
        post("organize/member/apply", "access_token", joiner, "org_ids", family(token(), "我家"));
        // The invitation names the user by mobile number and carries the role 女儿, in a family the
        // inviter owns.
        post("organize/member/invite", "access_token", inviter, "org_id", family(inviter, "他家"), "type", "mobile", "mobile", "13800000460", "tag", "女儿");
        VerificationMsgActivity messages = open(VerificationMsgActivity.class);

        RecyclerView friends = tab(messages, FriendsVerFragment.class).findViewById(R.id.rv_friendslistrecycleview);
        // Tapping the status area agrees to the friend request at once; no popup is involved.
        tap(row(friends, "用户0461").findViewById(R.id.rl_status));
        assertNotNull(find(row(friends, "用户0461"), "已添加"));

        RecyclerView joins = tab(messages, JoinJingVerFragment.class).findViewById(R.id.rv_friendslistrecycleview);
        tap(row(joins, "用户0462").findViewById(R.id.rl_status));
        // Agreeing to a join request needs a role: pressing the button with an empty field only
        // shows the toast.
        tap(popup().findViewById(R.id.bt_join));
        assertEquals("角色名不得为空", toast());
        ((EditText) popup().findViewById(R.id.et_mechanismname)).setText("表弟");
        tap(popup().findViewById(R.id.bt_join));
        assertNotNull(find(row(joins, "用户0462"), "已添加"));

        ((TabLayout) messages.findViewById(R.id.tablayout)).getTabAt(2).select();
        ServerRule.settle();
        tap(row(tab(messages, InvitedJingVerFragment.class).findViewById(R.id.rv_friendslistrecycleview), "用户0463"));
        VerificationDetailActivity detail = next(messages);
        // The detail screen is searched for the button by its text 拒绝.
        tap(find(detail, "拒绝"));
        // The refusal is checked on the server by reading the first invitation in the user's list,
        // the only one made here.
        assertEquals("refused", post("message/organize/invite/list", "access_token", token()).getAsJsonObject("data")
                .getAsJsonArray("invite_apply_list").get(0).getAsJsonObject().get("state").getAsString());
        // Refusing also closes the detail screen.
        assertEquals(true, detail.isFinishing());
    }

    @Test
    public void friendInvitedIntoAnOrganisationWithARole() throws Exception {
        JsonObject son = account("13800000454");
        loggedIn("13800000453");
        friends(token(), son);
        String org = family(token(), "我家");
        // With an org_id extra (an int, hence parseInt) and isfromjingdetail set, tapping a
        // contact opens the role popup instead of the user's page that
        // privateAndGroupChatsStartedFromContacts reaches.
        ContactsActivity contacts = open(new Intent(RuntimeEnvironment.getApplication(), ContactsActivity.class)
                .putExtra("org_id", Integer.parseInt(org)).putExtra("isfromjingdetail", true));
        ListView list = contacts.findViewById(R.id.lv_contacts);
        View row = row(list, "用户0454");
        // The position and id passed are both 0; only the row view is taken from the list.
        list.performItemClick(row, 0, 0);
        tap(popup().findViewById(R.id.bt_join));
        // As with join requests, an empty role is refused with the toast and nothing is sent.
        assertEquals("角色名不得为空", toast());
        ((EditText) popup().findViewById(R.id.et_mechanismname)).setText("儿子");
        tap(popup().findViewById(R.id.bt_join));
        // The invitation is read from the son's side, from the first entry of his list, and must
        // carry the role typed in the popup.
        JsonObject invite = post("message/organize/invite/list", "access_token", son.get("access_token").getAsString())
                .getAsJsonObject("data").getAsJsonArray("invite_apply_list").get(0).getAsJsonObject();
        assertEquals("儿子", invite.get("tag").getAsString());
    }
}
