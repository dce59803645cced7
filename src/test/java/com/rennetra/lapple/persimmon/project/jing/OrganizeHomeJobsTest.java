/*
 * Exercises an organisation's home page, the main screen's balloon pages and the menus around them
 * under Robolectric against the stub server. In @Before, each test logs in, creates a family and
 * keeps the admin token. Tests switch accounts by setting both InteractionJobsTest.token, used by
 * call(), and the SPUtils access token, used by the app. Fragments expose static singletons, so
 * freshSingletons clears them by reflection around every test. The two menu helpers tap a row of
 * the newest popup and settle the server. AddressBook stands in for the phone's contacts provider
 * once it is registered under ContactsContract.AUTHORITY.
 */
package com.rennetra.lapple.persimmon.project.jing;

import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.call;
import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.family;
import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.loggedIn;
import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.next;
import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import com.rennetra.lapple.persimmon.project.msg.contacts.ContactsActivity;
import org.robolectric.Robolectric;
import stubserver.PersimmonStore;
import android.support.v4.view.ViewPager;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingManagePhotoActivity;
import io.rong.imkit.ConversationActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.GridView;
import com.rennetra.lapple.persimmon.project.jing.createjing.view.CreateJingActivity;
import android.content.Intent;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JiaJingFragment;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.fragment.ContentFragment;
import android.support.v7.widget.RecyclerView;
import com.rennetra.lapple.persimmon.project.jing.createjing.view.CreateJingSecondActivity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import com.rennetra.lapple.persimmon.project.discover.view.FamilInteractionActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.fragment.JJPageOneFragment;
import com.rennetra.lapple.persimmon.project.main.view.MainActivity;
import android.view.View;
import in.srain.cube.views.ptr.PtrFrameLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rennetra.lapple.R;
import com.rennetra.lapple.Screens;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingDetailHomeActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingGuanlianActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.OrganizeMedalListActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.OrganizeRankActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import com.rennetra.lapple.persimmon.project.main.view.fragment.HomepageFragment;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.ZuzhiJingFragment;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.fragment.*;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An organisation's home page, JingDetailHomeActivity, and its menu, as a balloon's "main page" opens it. */
@RunWith(RobolectricTestRunner.class)
public class OrganizeHomeJobsTest {
    /**
     * Public so JUnit applies it; the invitation and news tests also reach its server field to
     * stop it or drive it.
     */
    @Rule
    public ServerRule server = new ServerRule();
    int orgId;
    String admin;

    /** The home page's fragments are singletons; each test starts the program afresh, so they do too. */
    @Before
    @After
    public void freshSingletons() throws Exception {
        // Each listed fragment keeps a static field holding its own instance, which getInstance
        // hands back.
        for (Class<?> screen : new Class<?>[]{HomepageFragment.class, ContentFragment.class, JiaJingFragment.class, ZuzhiJingFragment.class,
                JJPageFragment.class, JJPageOneFragment.class, JJPageTwoFragment.class, JJPageThreeFragment.class,
                ZZPageOneFragment.class, ZZPageTwoFragment.class, ZZPageThreeFragment.class}) {
            // Only static fields whose declared type is exactly the class are nulled, so other
            // static state is left alone.
            for (java.lang.reflect.Field field : screen.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == screen) {
                    // setAccessible lets non-public fields be written; set(null, null) addresses
                    // the static field, with no instance.
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    @Before
    public void familyOfMine() throws Exception {
        admin = loggedIn("13800000001");
        orgId = family("张家");
        // Copies the id into InteractionJobsTest's static field so its static state refers to this
        // test's family.
        InteractionJobsTest.orgId = orgId;
    }

    static JingDetailHomeActivity home(int orgId) {
        // org_type "family" is passed through; the ranking Intent later carries it back as
        // check_types.
        return open(JingDetailHomeActivity.class, "org_id", orgId, "org_type", "family");
    }

    /** Taps the menu item at the position in the home page's top-right menu. */
    static void menu(Activity home, int position) {
        // iv_right opens the top-right popup, and the position is then tapped through the popup
        // overload below.
        home.findViewById(R.id.iv_right).performClick();
        menu(position);
    }

    @Test
    public void aTapOnAHomePageThatFailedToLoadIsIgnored() throws Exception {
        // An id 1000 past the new family matches no family, so the page never loads; the like tap
        // changes nothing and the count text stays empty.
        JingDetailHomeActivity home = home(orgId + 1000);
        home.findViewById(R.id.tv_jingdetail_zan).performClick();
        ServerRule.settle();
        assertEquals("", ((TextView) home.findViewById(R.id.tv_jingdetail_zannum)).getText().toString());
    }

    @Test
    public void likesAndAppliesToJoinFromTheHomePage() throws Exception {
        // A second account, not yet a member, so it can both like the family and apply to join it.
        loggedIn("13800000002");
        JingDetailHomeActivity home = home(orgId);
        home.findViewById(R.id.tv_jingdetail_zan).performClick();
        ServerRule.settle();
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_jingdetail_zannum)).getText().toString());
        home.findViewById(R.id.tv_jingdetail_join).performClick();
        ServerRule.settle();
        assertEquals("已申请", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.ll_rangking).performClick();
        // The ranking screen gets the org_type extra back as check_types.
        assertEquals("family", next(home).getStringExtra("check_types"));
        home.findViewById(R.id.tv_achievement).performClick();
        assertEquals(OrganizeMedalListActivity.class.getName(), next(home).getComponent().getClassName());
        // call() must act as the admin to read the join applications, where the one from the
        // second account shows up.
        InteractionJobsTest.token = admin;
        assertEquals(1, ((List<?>) call("organize/apply/list").get("invite_apply_list")).size());

        // a member's page: the group chat, the photos, and the network of the members' other organisations
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setAccessToken(admin);
        // With the app's token set back to the admin just before, the family gets one scroll
        // picture, which gives the photo pager a page.
        call("organize/detail/modify", "org_id", orgId, "scroll_img1", InteractionJobsTest.picture());
        // A second family of the admin's; it becomes the one entry in the network tag view.
        int li = family("李家");
        // Reopened so the page loads with the picture and the network.
        home = home(orgId);
        home.findViewById(R.id.tv_jingdetail_chat).performClick();
        Intent chat = next(home);
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat's targetId is the organisation id as a string.
        assertEquals(String.valueOf(orgId), chat.getStringExtra("targetId"));
        ViewGroup photos = home.findViewById(R.id.viewpager_home);
        photos.getChildAt(0).performClick();
        Activity shown = Screens.next(home);
        // The photo viewer's content root holds a ViewPager whose single page is the one uploaded
        // picture.
        assertEquals(1, ((ViewPager) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0)).getAdapter().getCount());
        // A long press opens a dialog whose manage_photo entry leads to JingManagePhotoActivity.
        photos.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.manage_photo).performClick();
        assertEquals(JingManagePhotoActivity.class.getName(), next(home).getComponent().getClassName());
        ViewGroup network = home.findViewById(R.id.tagview);
        assertEquals("李家", ((TextView) network.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        network.getChildAt(0).performClick();
        // Tapping the network tag opens the other family's page with its org_id.
        assertEquals(li, next(home).getIntExtra("org_id", 0));
    }

    @Test
    public void tapsABalloonAndActsOnItsOrganisation() throws Exception {
        // With this second family, the later 李家 sits in the first balloon and 张家 in the second.
        family("李家");
        // seven organisations: the 组织界 tab gets a second balloon page
        for (int i = 1; i <= 7; i++) call("organize/create", "type", i % 2 == 0 ? "club" : "institution", "name", "组织" + i, "sub_type_id", 1);
        // The loop made four institutions (odd i) and three clubs (even i), all on the
        // organisation side.
        MainActivity main = open(MainActivity.class);
        JJPageOneFragment page = JJPageOneFragment.getInstance();
        ViewGroup balloon = page.getView().findViewById(R.id.ll_qiu_1);
        assertEquals("李家", ((TextView) balloon.getChildAt(0)).getText().toString());
        assertEquals("张家", ((TextView) ((ViewGroup) page.getView().findViewById(R.id.ll_qiu_2)).getChildAt(0)).getText().toString());
        // A tap on the balloon's second child shows the ring popup with interaction, bank and
        // main-page buttons.
        balloon.getChildAt(1).performClick();
        PopupWindow ring = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(ring.isShowing());
        ring.getContentView().findViewById(R.id.bt_interaction).performClick();
        Intent interaction = next(main);
        assertEquals(FamilInteractionActivity.class.getName(), interaction.getComponent().getClassName());
        // The id taken from the interaction Intent is the first balloon's family, used to check
        // the bank button and the association list.
        int li = interaction.getIntExtra("org_id", 0);
        ring.getContentView().findViewById(R.id.btn_bank).performClick();
        assertEquals(li, next(main).getIntExtra("org_id", 0));
        ring.getContentView().findViewById(R.id.btn_main).performClick();
        assertEquals(JingDetailHomeActivity.class.getName(), next(main).getComponent().getClassName());
        // the 关联境 link lists my organisations, a tap opens one's home page
        JiaJingFragment.getInstance().getView().findViewById(R.id.tv_guanlian).performClick();
        // The association screen lists my families in creation order: 张家 in slot one, 李家 in slot
        // two.
        Activity assoc = Screens.next(main);
        assertEquals("张家", ((TextView) ((ViewGroup) assoc.findViewById(R.id.ll_item1)).getChildAt(1)).getText().toString());
        ViewGroup slot = assoc.findViewById(R.id.ll_item2);
        assertEquals("李家", ((TextView) slot.getChildAt(1)).getText().toString());
        slot.performClick();
        assertEquals(li, next(assoc).getIntExtra("org_id", 0));

        ((ViewPager) ZuzhiJingFragment.getInstance().getView().findViewById(R.id.pager)).setCurrentItem(1);
        // Moving the organisation pager to page 1 creates ZZPageTwoFragment; settle lets its
        // balloons load before they are read.
        ServerRule.settle();
        balloon = ZZPageTwoFragment.getInstance().getView().findViewById(R.id.ll_qiu_1);
        assertEquals("组织1", ((TextView) balloon.getChildAt(0)).getText().toString());
        balloon.getChildAt(1).performClick();
        PopupWindow itsRing = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The organisation balloon shows its own, new popup, not the family ring from before.
        assertTrue(itsRing != ring && itsRing.isShowing());
        // a plain member's 关联境 lists the organisation they joined
        InteractionJobsTest.secondMember("13800000002");
        // Opened directly as the plain member, who belongs only to 张家.
        assoc = open(JingGuanlianActivity.class);
        assertEquals("张家", ((TextView) ((ViewGroup) assoc.findViewById(R.id.ll_item1)).getChildAt(1)).getText().toString());
        assoc.findViewById(R.id.ll_item1).performClick();
        assertEquals(orgId, next(assoc).getIntExtra("org_id", 0));
    }

    @Test
    public void anExpiredLoginLeavesTheAssociatedListEmpty() throws Exception {
        // The server rejects this token, so the association screen hides its first slot.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setAccessToken("expired");
        Activity assoc = open(JingGuanlianActivity.class);
        assertEquals(View.GONE, assoc.findViewById(R.id.ll_item1).getVisibility());
    }

    @Test
    public void withoutFamiliesTheRingAsksToCreateOne() throws Exception {
        // A third account with no family: the add button shows a toast instead of the ring.
        loggedIn("13800000003");
        open(MainActivity.class);
        JiaJingFragment.getInstance().getView().findViewById(R.id.img_add).performClick();
        assertEquals("您还没有任何家境，请先创建或加入家境吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readsTheNewsOfMyOrganisationsAndIgnoresOne() throws Exception {
        // The announcement is posted by the second member; both tokens then go back to the admin
        // so the main screen loads the admin's news.
        InteractionJobsTest.secondMember("13800000002");
        call("interaction/announcement/create", "org_id", orgId, "name", "周末聚餐", "content", "周六晚上");
        InteractionJobsTest.token = admin;
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setAccessToken(admin);
        open(MainActivity.class);
        // laidOut gives the RecyclerView its children so the first row can be read and tapped.
        RecyclerView news = Screens.laidOut(ContentFragment.getInstance().getView().findViewById(R.id.rv_dongtai));
        assertEquals(1, news.getAdapter().getItemCount());
        assertTrue(((TextView) news.getChildAt(0).findViewById(R.id.tv_new)).getText().toString().contains("周末聚餐"));
        // The close icon ignores the item; after settle, the list has zero rows.
        news.getChildAt(0).findViewById(R.id.iv_newslist_close).performClick();
        ServerRule.settle();
        assertEquals("已忽略", ShadowToast.getTextOfLatestToast());
        assertEquals(0, news.getAdapter().getItemCount());
        // a pull to refresh finds no news left, and ends
        PtrFrameLayout pull = ContentFragment.getInstance().getView().findViewById(R.id.ptr_dongtai);
        // autoRefresh starts a pull; once settled, isRefreshing is false, showing the refresh ends
        // even with nothing to show.
        pull.autoRefresh();
        ServerRule.settle();
        assertFalse(pull.isRefreshing());
    }

    /** Eleven news of my organisation, of which the start shows the first page of ten. */
    private RecyclerView firstTenOfElevenNews() throws Exception {
        InteractionJobsTest.secondMember("13800000002");
        // Eleven announcements against a first page of ten leaves exactly one for the next page.
        for (int i = 1; i <= 11; i++) call("interaction/announcement/create", "org_id", orgId, "name", "通知" + i, "content", "内容");
        InteractionJobsTest.token = admin;
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setAccessToken(admin);
        open(MainActivity.class);
        RecyclerView news = ContentFragment.getInstance().getView().findViewById(R.id.rv_dongtai);
        assertEquals(10, news.getAdapter().getItemCount());
        return news;
    }

    @Test
    public void newsAlreadyReadStayWhenTheNextPageFailsToLoad() throws Exception {
        RecyclerView news = firstTenOfElevenNews();
        // With the server stopped, the request for page two fails and the ten rows already shown
        // must stay.
        server.server.stop();
        Screens.scrollToEnd(news);
        assertEquals(10, news.getAdapter().getItemCount());
    }

    @Test
    public void newsAlreadyReadStayWhenTheServerRefusesTheNextPage() throws Exception {
        RecyclerView news = firstTenOfElevenNews();
        // the session ends elsewhere: the next page is answered with code 4
        call("user/logout");
        Screens.scrollToEnd(news);
        assertEquals(10, news.getAdapter().getItemCount());
    }

    @Test
    public void createsAFamilyFromTheHomeMenu() throws Exception {
        MainActivity main = open(MainActivity.class);
        // iv_dot opens the home menu; the first menu(0) taps its first item and the second taps
        // the first item of the popup that follows, which starts CreateJingSecondActivity.
        main.findViewById(R.id.iv_dot).performClick();
        menu(0);
        menu(0);
        CreateJingSecondActivity create = Screens.next(main);
        // Submitting with no name is refused with a toast and nothing is sent.
        InteractionJobsTest.click(create, R.id.bt_join);
        assertEquals("请填写名称", ShadowToast.getTextOfLatestToast());
        InteractionJobsTest.type(create, R.id.et_mechanismname, "王家");
        // Tapping the address field fetches places and shows them in a popup list.
        create.findViewById(R.id.et_addr).performClick();
        ServerRule.settle();
        RecyclerView places = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rvList);
        // Two levels are chosen, first row each time, each settled before the next list is read;
        // tvSure sits two parents above the list.
        for (int level = 0; level < 2; level++) {
            Screens.laidOut(places).getChildAt(0).findViewById(R.id.itemTvTitle).performClick();
            ServerRule.settle();
        }
        ((ViewGroup) places.getParent().getParent()).findViewById(R.id.tvSure).performClick();
        // The address text is built from the chosen rows.
        assertEquals("北京北京市区1", ((TextView) create.findViewById(R.id.et_addr)).getText().toString());
        InteractionJobsTest.type(create, R.id.et_intro, "一家人");
        InteractionJobsTest.click(create, R.id.bt_join);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // A successful create finishes the screen, and the new family shows in the first family
        // balloon.
        assertTrue(create.isFinishing());
        ViewGroup balloon = JJPageOneFragment.getInstance().getView().findViewById(R.id.ll_qiu_1);
        assertEquals("王家", ((TextView) balloon.getChildAt(0)).getText().toString());

        // an institution and a club, each from its tab of CreateJingActivity, with a sub-type from the grid
        for (int tab = 0; tab < 2; tab++) {
            // Tab 0 of CreateJingActivity creates an institution and tab 1 a club; menu(1) in the
            // second popup opens that screen.
            main.findViewById(R.id.iv_dot).performClick();
            menu(0);
            menu(1);
            CreateJingActivity organisation = Screens.next(main);
            // The pager field is read straight from the activity, and getItem(tab) yields the
            // tab's fragment, whose view holds the grid and the submit button.
            View page = ((FragmentPagerAdapter) organisation.pager.getAdapter()).getItem(tab).getView();
            if (tab == 0) {
                // Only on the first tab, a submit with no sub-type chosen is refused with a toast.
                page.findViewById(R.id.btn_submit).performClick();
                assertEquals("请先选择社团", ShadowToast.getTextOfLatestToast());
            }
            GridView kinds = page.findViewById(R.id.gv_jing);
            // Picks the grid's first sub-type, after which submit starts CreateJingSecondActivity
            // with the type extra.
            kinds.performItemClick(Screens.row(kinds, 0), 0, 0);
            page.findViewById(R.id.btn_submit).performClick();
            create = Screens.next(organisation);
            assertEquals(tab == 0 ? "institution" : "club", create.getIntent().getStringExtra("type"));
            InteractionJobsTest.type(create, R.id.et_mechanismname, tab == 0 ? "夕阳红" : "登山队");
            ((TextView) create.findViewById(R.id.et_addr)).setText("北京");
            InteractionJobsTest.type(create, R.id.et_intro, "欢迎");
            InteractionJobsTest.click(create, R.id.bt_join);
            assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        }
        // Both new organisations land on the first organisation page, the later club in balloon
        // one and the institution in balloon two.
        View institutions = ZZPageOneFragment.getInstance().getView();
        assertEquals("登山队", ((TextView) ((ViewGroup) institutions.findViewById(R.id.ll_qiu_1)).getChildAt(0)).getText().toString());
        assertEquals("夕阳红", ((TextView) ((ViewGroup) institutions.findViewById(R.id.ll_qiu_2)).getChildAt(0)).getText().toString());
    }

    /** The phone's address book, with one contact. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as ready to serve queries.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are the contact id, display name and phone number; the query ignores its
            // arguments, so every query gets this one row.
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.DATA1});
            contacts.addRow(new Object[]{1, "小王", "13800000003"});
            return contacts;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps the item at the position in the menu popup shown last. */
    static void menu(int position) {
        // The newest popup's lv_menu is tapped by position with no view, using the position as the
        // id; settle lets any request it sends finish.
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_menu);
        items.performItemClick(null, position, position);
        ServerRule.settle();
    }

    @Test
    public void invitesByWechatAndAMemberQuits() throws Exception {
        // Menu item 2 on the admin's page opens the invite popup; the WeChat entry opens a role
        // popup that needs a role name before it sends.
        JingDetailHomeActivity home = home(orgId);
        menu(home, 2);
        View invite = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        invite.findViewById(R.id.ll_wx).performClick();
        View role = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        role.findViewById(R.id.bt_join).performClick();
        assertEquals("角色名不得为空", ShadowToast.getTextOfLatestToast());
        ((EditText) role.findViewById(R.id.et_mechanismname)).setText("女儿");
        role.findViewById(R.id.bt_join).performClick();
        ServerRule.settle();
        assertEquals("成功发送邀请", ShadowToast.getTextOfLatestToast());

        // a contact picked from the phone's address book, whose number has an account
        call("smscode/send", "mobile", "13800000003");
        // The contact's number gets an account first, so the phone invite finds a user.
        call("user/reg", "mobile", "13800000003", "password", "secret1", "code", PersimmonStore.lastCode("13800000003"));
        // Registers AddressBook under the contacts authority, and the permission grant lets the
        // app read it.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        menu(home, 2);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_mobile).performClick();
        View mobile = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        mobile.findViewById(R.id.btn_mobile).performClick();
        // Hands the picker's result back to the home page as if contact 1 had been chosen;
        // next(home) is the picker Intent that btn_mobile started.
        shadowOf(home).receiveResult(next(home), Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 1)));
        mobile.findViewById(R.id.bt_join).performClick();
        ServerRule.settle();
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        // a friend in the app: the contacts list, which invites from there
        menu(home, 2);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_friend).performClick();
        Intent friends = next(home);
        assertEquals(ContactsActivity.class.getName(), friends.getComponent().getClassName());
        // The friend entry opens ContactsActivity with this family's org_id so invites go to it.
        assertEquals(orgId, friends.getIntExtra("org_id", 0));

        // the admin dissolves another family of theirs
        int li = family("李家");
        open(MainActivity.class);
        JingDetailHomeActivity other = home(li);
        // On the admin's own family, menu item 4 dissolves it after the confirm dialog, and the
        // page finishes.
        menu(other, 4);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ServerRule.settle();
        assertEquals("已解散", ShadowToast.getTextOfLatestToast());
        assertTrue(other.isFinishing());

        InteractionJobsTest.secondMember("13800000002");
        open(MainActivity.class);
        home = home(orgId);
        // For a plain member the same position 2 is quit, not invite, because the menu's items
        // depend on the role.
        menu(home, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ServerRule.settle();
        assertEquals("已退出", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    @Test
    public void handsTheFamilyToAnotherMemberFromItsSettings() throws Exception {
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        // The admin's user id is kept because secondMember switches accounts; token and id are
        // then both restored so the app acts as the admin.
        int me = sp.getUserid();
        InteractionJobsTest.secondMember("13800000002");
        InteractionJobsTest.token = admin;
        sp.setAccessToken(admin);
        sp.setUserid(me);
        open(MainActivity.class);
        JingDetailHomeActivity home = home(orgId);
        // Menu item 1 opens the settings, whose switch-admin row leads to the hand-over list.
        menu(home, 1);
        Activity settings = Screens.next(home);
        settings.findViewById(R.id.ll_switch_admin).performClick();
        Activity handOver = Screens.next(settings);
        InteractionJobsTest.click(handOver, R.id.actionbar_layout_right);
        // Confirming with no member chosen is refused with a toast.
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        ListView members = handOver.findViewById(R.id.misi_listview);
        Screens.row(members, 0).findViewById(R.id.ll_item).performClick();
        InteractionJobsTest.click(handOver, R.id.actionbar_layout_right);
        assertEquals("管理员已转让", ShadowToast.getTextOfLatestToast());
        // For an 11-digit number, substring(7) is its last four digits; the new admin's user name
        // without its first two characters must equal them.
        assertEquals("13800000002".substring(7), ((String) ((Map<?, ?>) call("organize/detail", "org_id", orgId).get("admin_user")).get("user_name")).substring(2));
    }
}
