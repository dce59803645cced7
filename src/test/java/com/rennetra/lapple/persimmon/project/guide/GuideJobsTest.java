/*
 * Checks the guide shown after registering and the first things MainActivity does, in Robolectric
 * with the server reached through ServerRule. registered writes a new account's token and user id
 * into SPUtils, where the screens read their session. family makes another user's family
 * organisation for the guide to list or invite from. Tests build activities, click views, and call
 * ServerRule.settle before checks that depend on server answers. They then compare the next
 * started activity, toasts, SPUtils' registration step and the server's stored data.
 */
package com.rennetra.lapple.persimmon.project.guide;

import static com.rennetra.lapple.PersimmonServer.*;
import static com.rennetra.lapple.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import com.google.gson.JsonObject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.persimmon.project.jing.createjing.view.CreateJingSecondActivity;
import com.rennetra.lapple.persimmon.project.main.view.MainActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import in.srain.cube.views.ptr.PtrFrameLayout;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import stubserver.PersimmonStore;

/** The guide after registering, and what the main screen does first. */
@RunWith(RobolectricTestRunner.class)
public class GuideJobsTest {
    /**
     * JUnit applies the rule around each test, so the helpers' server calls run inside it.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** Registers the mobile and keeps its session where the app keeps it. */
    static void registered(String mobile) throws Exception {
        JsonObject session = account(mobile);
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        // Only the access token and user id are written here; the registration flag is set
        // separately by the test that needs it.
        sp.setAccessToken(session.get("access_token").getAsString());
        sp.setUserid(session.get("user_id").getAsInt());
    }

    /** Another user's family organisation; answers that user's access_token and the org_id. */
    static String[] family(String mobile, String name) throws Exception {
        // The token of a fresh account is used for the create call, so the organisation belongs to
        // that account, not to the registered app user.
        String token = account(mobile).get("access_token").getAsString();
        JsonObject list = post("organize/create", "access_token", token, "type", "family", "name", name).getAsJsonObject("data");
        // Takes the first entry of organize_list in the create answer; the result pairs the
        // creator's token at index 0 with the org_id string at index 1.
        return new String[]{token, list.getAsJsonArray("organize_list").get(0).getAsJsonObject().getAsJsonObject("organize").get("org_id").getAsString()};
    }

    private static String next(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so successive calls
        // read successive starts; with none queued, getComponent throws a NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theGuideOffersBrowseCreateAndStart() {
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        Guide1Activity guide = Robolectric.buildActivity(Guide1Activity.class).setup().get();
        guide.findViewById(R.id.bt_start).performClick();
        // Start sets the registration step to 2 and opens GuideStartActivity.
        assertEquals(2, sp.getregiststep());
        assertEquals(GuideStartActivity.class.getName(), next(guide));
        guide.findViewById(R.id.bt_browse).performClick();
        // Browse goes to MainActivity, moves the step to 3 and finishes the guide.
        assertEquals(MainActivity.class.getName(), next(guide));
        assertEquals(3, sp.getregiststep());
        assertTrue(guide.isFinishing());

        guide = Robolectric.buildActivity(Guide1Activity.class).setup().get();
        // The step is put back to 2 on the second guide, so the 3 checked afterwards can only come
        // from the create button.
        sp.setregiststep(2);
        guide.findViewById(R.id.bt_create).performClick();
        assertEquals(MainActivity.class.getName(), next(guide));
        assertEquals(3, sp.getregiststep());
    }

    @Test
    public void popularOrganisationsArePickedAndJoined() throws Exception {
        // Another account's family exists first, so the popular grid has at least one item to
        // pick.
        family("13900000112", "张家");
        registered("13900000012");
        GuideStartActivity start = Robolectric.buildActivity(GuideStartActivity.class).setup().get();
        ServerRule.settle();
        start.findViewById(R.id.bt_join).performClick();
        // Joining with nothing picked is refused with a toast.
        assertEquals("请先选择要加入的境", toast());
        GridView grid = start.findViewById(R.id.gv_jing);
        // The grid's first item view is built straight from the adapter and its item area clicked,
        // which marks it as the choice.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.rl_item).performClick();
        start.findViewById(R.id.bt_join).performClick();
        ServerRule.settle();
        assertEquals("已申请", toast());
        assertEquals(MainActivity.class.getName(), next(start));
        // A join request shows the applied toast, moves on to MainActivity and sets the
        // registration step to 3.
        assertEquals(3, SPUtils.getInstance(start).getregiststep());
    }

    @Test
    public void anInvitationIsAccepted() throws Exception {
        String[] inviter = family("13900000113", "李家");
        registered("13900000013");
        // The invitation is sent by mobile to the registered app user before the guide opens, so
        // the invited screen has one row.
        post("organize/member/invite", "access_token", inviter[0], "org_id", inviter[1], "type", "mobile", "mobile", "13900000013");
        GuideStartActivity start = Robolectric.buildActivity(GuideStartActivity.class).setup().get();
        start.findViewById(R.id.tv_invited).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(InvitedMeActivity.class.getName(), intent.getComponent().getClassName());
        // The invited screen is built from the intent the guide started, so it gets whatever
        // extras the guide put there.
        InvitedMeActivity invited = Robolectric.buildActivity(InvitedMeActivity.class, intent).setup().get();
        ServerRule.settle();
        RecyclerView list = invited.findViewById(R.id.rv_invitedmelistrecycleview);
        tap(row(list, 0).findViewById(R.id.bt));
        assertEquals("已处理", toast());
        JsonObject mine = post("user/organize/list", "access_token", SPUtils.getInstance(invited).getAccessToken(), "type", "family");
        // After the row's button is tapped, the user's family list on the server must name the
        // inviter's family.
        assertTrue(mine.toString().contains("李家"));
    }

    @Test
    public void noInvitationsEndTheRefresh() throws Exception {
        registered("13900000015");
        InvitedMeActivity invited = Robolectric.buildActivity(InvitedMeActivity.class).setup().get();
        ServerRule.settle();
        // With no invitations at all, the pull-to-refresh frame must stop refreshing once the
        // empty answer is settled.
        assertFalse(((PtrFrameLayout) invited.findViewById(R.id.ptr_invitedmelistframelayout)).isRefreshing());
    }

    @Test
    public void theHighlightTourEndsInCreatingAFamily() throws Exception {
        registered("13900000014");
        // The registration flag is set to true before MainActivity is built, so main shows its
        // highlight tour.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setIsRegist(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerRule.settle();
        // Three taps on the tip image, each followed by a settle, step through the tour; the last
        // one starts the family creation screen.
        for (int step = 1; step <= 3; step++) {
            main.findViewById(R.id.id_iv_tip).performClick();
            ServerRule.settle();
        }
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateJingSecondActivity.class.getName(), create.getComponent().getClassName());
        // The creation screen is asked for a family through the type extra.
        assertEquals("family", create.getStringExtra("type"));
    }

    @Test
    public void aNewerVersionIsOfferedOnMain() throws Exception {
        registered("13900000081");
        byte[] apk = "not this app's signed build".getBytes();
        // The published bytes are not a real package, so the download can finish while the install
        // checks refuse it.
        PersimmonStore.publish("2.2.0", apk);
        // The mounted state lets main write the download to external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its SD card in
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerRule.settle();
        // the screen's loading dialogs may come after the update dialog
        ShadowDialog.getShownDialogs().stream().map(d -> d.<View>findViewById(R.id.tv_confirm)).filter(v -> v != null).findFirst().get()
                .performClick();
        // Confirming the update dialog starts the download, and settle lets it run to the end.
        ServerRule.settle();
        // downloaded whole, then refused by the app's package and signature check, which deletes it
        assertEquals(apk.length, ((ProgressDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ProgressDialog).findFirst().get()).getProgress());
        assertEquals("下载新版本失败", toast());
        // No file ending in updata.apk may stay in external storage after the failure toast.
        assertEquals(0, Environment.getExternalStorageDirectory().list((dir, name) -> name.endsWith("updata.apk")).length);
    }

    @Test
    public void mainOpensOnTheTabItsIntentNames() throws Exception {
        registered("13900000082");
        // changefragment 2 must open main with the message tab's icon selected.
        MainActivity main = open(MainActivity.class, intent(MainActivity.class).putExtra("changefragment", 2));
        assertTrue(main.findViewById(R.id.main_msg_iv).isSelected());
    }
}
