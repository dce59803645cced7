/*
 * Exercises the user's own pages against the test server. These cover the profile tabs in
 * MainActivity, settings with cache clearing and logout, and profile editing of avatar, tags,
 * photos and linked accounts. They also cover password change, privacy per organisation with the
 * blacklist, and the protocol, agreement and about web pages. Each test logs in as one account
 * first. Server state is seeded or checked through post calls, and screens are driven with tap,
 * next and popup. A device picture is offered through a system property, and tests clear it right
 * after the tap that picks it.
 */
package com.rennetra.lapple.persimmon.project.mine;

import static com.rennetra.lapple.PersimmonServer.*;
import static com.rennetra.lapple.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.persimmon.utils.RSA.SecurityUtils;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.project.mine.activity.AboutUsActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.SettingPriActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.SettingSafeActivity;
import com.rennetra.lapple.persimmon.project.order.view.activity.CreateOrderActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.MineDataActivity;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import com.google.gson.Gson;
import com.rennetra.lapple.persimmon.bean.user.UserDetailReturnBean;
import com.rennetra.lapple.persimmon.project.mine.activity.AccountBindActivity;
import com.rennetra.lapple.persimmon.project.user.UserManagePhotoActivity;
import org.robolectric.shadows.ShadowDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import com.rennetra.lapple.persimmon.project.login.view.LoginActivity;
import com.rennetra.lapple.persimmon.project.main.view.MainActivity;
import com.rennetra.lapple.persimmon.project.main.view.fragment.NewMineFragment;
import com.rennetra.lapple.persimmon.project.mine.activity.SettingActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.SettingBlackListActivity;
import in.srain.cube.views.ptr.PtrFrameLayout;
import com.rennetra.lapple.persimmon.project.mine.fragment.MineDynamicFragment;
import com.rennetra.lapple.persimmon.project.mine.fragment.MineTopicFragment;
import com.rennetra.lapple.persimmon.project.order.view.activity.OrderListActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My page, profile, account, privacy, settings. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() throws Exception {
        loggedIn("13800000072");
    }

    /** The picture the device's camera or gallery hands over (see the picker stand-ins). */
    public static void devicePicture() throws Exception {
        // Writes a blank 64x64 RGB PNG to a temp file and puts its path in lapple.device.picture.
        // The property stays set until a test clears it.
        File picture = File.createTempFile("picture", ".png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picture);
        System.setProperty("lapple.device.picture", picture.getPath());
    }

    /**
     * Returns a snapshot of the current user's profile data, so tests call it again after each
     * change.
     */
    static JsonObject me() throws Exception {
        return post("user/info", "access_token", token()).getAsJsonObject("data");
    }

    @Test
    public void myPageShowsMyPostsTopicsAndOrders() throws Exception {
        // Two posts and one topic are seeded before MainActivity opens, so the tabs show them on
        // their first load.
        post("activity/create", "access_token", token(), "idea", "今天去公园", "pictures[]", "@picture.png");
        post("activity/create", "access_token", token(), "idea", "晚饭", "pictures[]", "@picture.png");
        post("topic/create", "access_token", token(), "name", "养花", "intro", "花草");
        FragmentActivity main = open(MainActivity.class);
        tap(main.findViewById(R.id.main_individual_re));
        Fragment mine = null;
        // The mine fragment is found by type among the main activity's fragments. It stays null if
        // the tap did not attach it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof NewMineFragment) mine = f;
        // The shown name must end in 0072, the last four digits of this test's login phone.
        assertEquals("用户0072", ((TextView) mine.getView().findViewById(R.id.tv_name)).getText().toString());
        assertEquals(2, ((android.support.v7.widget.RecyclerView) tab(mine, MineDynamicFragment.class)
                .findViewById(R.id.rv_commentlistrecycleview)).getAdapter().getItemCount());
        android.support.v4.view.ViewPager pages = mine.getView().findViewById(R.id.viewPager);
        // Moving to the second page and settling lets the topic tab load its single topic.
        pages.setCurrentItem(1);
        ServerRule.settle();
        assertEquals(1, ((android.support.v7.widget.RecyclerView) tab(mine, MineTopicFragment.class)
                .findViewById(R.id.rv_commentlistrecycleview)).getAdapter().getItemCount());
        pages.setCurrentItem(2);
        ServerRule.settle();
        tap(mine.getView().findViewById(R.id.tv_daizhifu));
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        // The orders entry must start OrderListActivity with from set to 1. The default of -1
        // would show that the extra was missing.
        assertEquals(1, orders.getIntExtra("from", -1));
    }

    @Test
    public void anExpiredLoginOnMyPageSendsTheUserToLogin() throws Exception {
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setAccessToken("expired");
        FragmentActivity main = open(MainActivity.class);
        tap(main.findViewById(R.id.main_individual_re));
        boolean toLogin = false;
        // Drains every queued start intent, since the page may start more than one screen. Login
        // only has to be among them.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) toLogin |= i.getComponent().getClassName().equals(LoginActivity.class.getName());
        assertTrue(toLogin);
        assertEquals("登录已失效，请重新登录", toast());
    }

    @Test
    public void clearsTheCacheAndLogsOut() throws Exception {
        Activity settings = open(SettingActivity.class);
        File cached = new File(settings.getCacheDir(), "page.html");
        // A 4096-byte file in the cache directory gives the clear action something to delete.
        java.nio.file.Files.write(cached.toPath(), new byte[4096]);
        tap(settings.findViewById(R.id.ll_clear));
        // Waits in real time before settling, so the clear action's delayed work has run when the
        // toast is read.
        Thread.sleep(2500);
        ServerRule.settle();
        assertEquals("清理完成", toast());
        assertTrue(!cached.exists());
        // The token is kept from before logout. Afterwards the server answers return code 4 for
        // it, not the 0 a live session gets.
        String token = token();
        Thread.sleep(1100);
        tap(settings.findViewById(R.id.tv_quit));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, post("user/privacy/get", "access_token", token).get("return_code").getAsInt());
    }

    @Test
    public void editsMyAvatarTagsAndInterests() throws Exception {
        devicePicture();
        String before = me().get("avatar_url").getAsString();
        Activity data = open(MineDataActivity.class);
        // Tapping the header picks the device picture. The property is then cleared so that no
        // later step receives it.
        tap(data.findViewById(R.id.rlv_header));
        System.clearProperty("lapple.device.picture");
        tap(data.findViewById(R.id.actionbar_layout_right));
        // After saving, the avatar URL must point under /files/ and differ from the one read
        // before.
        assertTrue(me().get("avatar_url").getAsString().contains("/files/"));
        assertNotEquals(before, me().get("avatar_url").getAsString());
        tap(data.findViewById(R.id.rl_baiqian1));
        View tags = popup();
        tap(tags.findViewById(R.id.ll_addtag));
        View add = popup();
        // Submitting with the text empty is refused with a toast; a tag is entered only after
        // that.
        tap(add.findViewById(R.id.bt_join));
        assertEquals("请输入标签内容", toast());
        ((EditText) add.findViewById(R.id.et_mechanismname)).setText("爱读书");
        tap(add.findViewById(R.id.bt_join));
        ListView list = tags.findViewById(R.id.lv_tag);
        ((android.widget.CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.cb_name)).setChecked(true);
        tap(tags.findViewById(R.id.tv_confim));
        tap(data.findViewById(R.id.rl_baiqian2));
        list = popup().findViewById(R.id.lv_tag);
        ((android.widget.CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.cb_name)).setChecked(true);
        tap(popup().findViewById(R.id.tv_confim));
        JsonObject me = me();
        assertEquals("爱读书", me.getAsJsonArray("tag_list").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(1, me.getAsJsonArray("tag_list").get(0).getAsJsonObject().get("selected").getAsInt());
        assertEquals(1, me.getAsJsonArray("interesting_list").get(0).getAsJsonObject().getAsJsonArray("tag_list")
                .get(1).getAsJsonObject().get("selected").getAsInt());
    }

    @Test
    public void theSignLabelBeforeAnyTagListKeepsTheProfileOpen() throws Exception {
        Activity data = open(MineDataActivity.class);
        tap(data.findViewById(R.id.tv_sign));
        // Tapping the sign label before any tag list has loaded must not close the profile screen.
        assertFalse(data.isFinishing());
    }

    @Test
    public void anEmptyBlacklistEndsItsRefresh() throws Exception {
        Activity black = open(SettingBlackListActivity.class);
        // With nobody blacklisted, the pull-to-refresh must end rather than keep spinning.
        assertFalse(((PtrFrameLayout) black.findViewById(R.id.ptr_pendingpaylistframelayout)).isRefreshing());
    }

    @Test
    public void bindsThePhonesWeChatThenQqAccount() throws Exception {
        AccountBindActivity bind = open(AccountBindActivity.class);
        // Each account row binds in turn. The server then lists both accounts in tap order.
        tap(bind.findViewById(R.id.ll_weixin));
        assertEquals("绑定成功", toast());
        tap(bind.findViewById(R.id.ll_qq));
        assertEquals("绑定成功", toast());
        com.google.gson.JsonArray bound = me().getAsJsonArray("binding_account_list");
        assertEquals(2, bound.size());
        assertEquals("微信", bound.get(0).getAsJsonObject().get("oauth_from").getAsString());
        assertEquals("QQ", bound.get(1).getAsJsonObject().get("oauth_from").getAsString());
    }

    @Test
    public void addsAndDeletesAProfilePhoto() throws Exception {
        devicePicture();
        Intent manage = new Intent(RuntimeEnvironment.getApplication(), UserManagePhotoActivity.class);
        // The screen gets the profile as a UserDetailReturnBean extra, which Gson parses from
        // me().
        Activity photos = open(new Intent(manage).putExtra("data", new Gson().fromJson(me(), UserDetailReturnBean.class)));
        tap(photos.findViewById(R.id.iv_scrll1));
        // The manage choice puts the device picture into the first slot. The next tap then shows
        // the delete option because the slot is filled.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.manage_photo));
        System.clearProperty("lapple.device.picture");
        tap(photos.findViewById(R.id.iv_scrll1));
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.delete_photo).getVisibility());
        tap(photos.findViewById(R.id.actionbar_layout_right));
        assertEquals("保存成功", toast());
        assertEquals(1, me().getAsJsonArray("scroll_img_list").size());
        // The screen is reopened with a new profile so the slot reflects the server's saved list
        // before the delete.
        photos = open(new Intent(manage).putExtra("data", new Gson().fromJson(me(), UserDetailReturnBean.class)));
        tap(photos.findViewById(R.id.iv_scrll1));
        // Deleting from the dialog updates the server at once, with no save tap.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete_photo));
        assertEquals(0, me().getAsJsonArray("scroll_img_list").size());
    }

    @Test
    public void aPhotoPickedThenDeletedIsNotSavedAgain() throws Exception {
        // The server starts with one photo in slot 1, so the screen opens with that slot filled.
        post("user/info/modify", "access_token", token(), "scroll_img1", "@picture.png");
        Intent manage = new Intent(RuntimeEnvironment.getApplication(), UserManagePhotoActivity.class);
        Activity photos = open(new Intent(manage).putExtra("data", new Gson().fromJson(me(), UserDetailReturnBean.class)));
        devicePicture();
        tap(photos.findViewById(R.id.iv_scrll1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.manage_photo));
        System.clearProperty("lapple.device.picture");
        tap(photos.findViewById(R.id.iv_scrll1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete_photo));
        tap(photos.findViewById(R.id.iv_scrll1));
        // After a pick then a delete the slot is empty, so the dialog hides the delete option.
        // Saving must not upload the deleted picture.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.delete_photo).getVisibility());
        tap(photos.findViewById(R.id.actionbar_layout_right));
        assertEquals(0, me().getAsJsonArray("scroll_img_list").size());
    }

    @Test
    public void changesThePasswordAndKeepsTheNewSession() throws Exception {
        Activity safe = open(SettingSafeActivity.class);
        tap(safe.findViewById(R.id.ll_updata_pwd));
        Activity change = next(safe);
        // An empty old password and then an empty new one are each refused with their own toast.
        tap(change.findViewById(R.id.btn_submit));
        assertEquals("请输入原密码", toast());
        ((EditText) change.findViewById(R.id.edt_old_pwd)).setText("secret1");
        tap(change.findViewById(R.id.btn_submit));
        assertEquals("请输入新密码", toast());
        ((EditText) change.findViewById(R.id.edt_new_pwd)).setText("secret2");
        tap(change.findViewById(R.id.btn_submit));
        // The current token still works after the change, with return code 0. A login with the new
        // password, encrypted by SecurityUtils, also succeeds.
        assertEquals(0, post("user/privacy/get", "access_token", token()).get("return_code").getAsInt());
        assertEquals(0, post("user/login", "mobile", "13800000072", "password_encrypt", SecurityUtils.encrypt("secret2")).get("return_code").getAsInt());
    }

    @Test
    public void setsMyPrivacyPerOrganisationAndEmptiesTheBlacklist() throws Exception {
        // A family organisation and one blacklisted account are seeded so each privacy page has a
        // row to act on.
        post("organize/create", "access_token", token(), "type", "family", "name", "我的家");
        post("user/blacklist/add", "access_token", token(), "user_id", account("13800000078").get("user_id").getAsString());
        Activity privacy = open(SettingPriActivity.class);
        tap(privacy.findViewById(R.id.ll_userdetail));
        tap(next(privacy).findViewById(R.id.sw_self_network));
        // Toggling the switch must set self_network to 0 on the server.
        assertEquals(0, post("user/privacy/get", "access_token", token()).getAsJsonObject("data").get("self_network").getAsInt());
        tap(privacy.findViewById(R.id.ll_jiajing));
        ListView families = next(privacy).findViewById(R.id.recycle_jj);
        // performItemClick with a null view at position 0 opens the first family's privacy screen.
        // That screen is started from the list's own activity, taken from its context.
        families.performItemClick(null, 0, 0);
        tap(next((Activity) families.getContext()).findViewById(R.id.sw_private));
        assertEquals(0, post("user/organize/list", "access_token", token(), "type", "family").getAsJsonObject("data")
                .getAsJsonArray("organize_list").get(0).getAsJsonObject().get("auth_private").getAsInt());
        tap(privacy.findViewById(R.id.ll_black));
        // Deleting the only blacklist row must leave the server's total_count at 0.
        tap(row(next(privacy).findViewById(R.id.rv_pendingpaylistrecycleview), 0).findViewById(R.id.tv_delte));
        assertEquals(0, post("user/blacklist/list", "access_token", token()).getAsJsonObject("data").get("total_count").getAsInt());
    }

    @Test
    public void showsTheAboutProtocolAndAgreementPagesAndRatesTheApp() throws Exception {
        CreateOrderActivity form = open(CreateOrderActivity.class);
        tap(form.findViewById(R.id.rl_protocol));
        WebView protocol = next(form).findViewById(R.id.web_aboutus);
        // The WebView shadow records the last URL loaded, which is compared here with the expected
        // page.
        assertEquals("http://app.example/h5/tbank/protocol", shadowOf(protocol).getLastLoadedUrl());
        Intent about = new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class);
        // The from extra chooses the page: regist loads the agreement and aboutus loads the about
        // page.
        WebView agreement = open(new Intent(about).putExtra("from", "regist")).findViewById(R.id.web_aboutus);
        assertEquals("http://app.example/h5/user/agreement", shadowOf(agreement).getLastLoadedUrl());
        Activity us = open(new Intent(about).putExtra("from", "aboutus"));
        WebView page = us.findViewById(R.id.web_aboutus);
        assertEquals("http://app.example/h5/about", shadowOf(page).getLastLoadedUrl());
        // The page's client is called as if a link to an .apk file were followed. It must start an
        // intent with the market scheme.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://app.example/lapple.apk");
        assertEquals("market", shadowOf(us).getNextStartedActivity().getData().getScheme());
    }
}
