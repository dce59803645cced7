package com.rennetra.lapple.persimmon.project.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.persimmon.utils.RSA.SecurityUtils;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.sign.SignUitls;
import java.util.Collections;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.project.mine.activity.AboutUsActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.SettingPriActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.SettingSafeActivity;
import com.rennetra.lapple.persimmon.project.order.view.activity.CreateOrderActivity;
import android.widget.PopupWindow;
import com.rennetra.lapple.persimmon.project.mine.activity.MineDataActivity;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import com.google.gson.Gson;
import com.rennetra.lapple.persimmon.bean.user.UserDetailReturnBean;
import com.rennetra.lapple.persimmon.project.mine.activity.AccountBindActivity;
import com.rennetra.lapple.persimmon.project.user.UserManagePhotoActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubserver.PersimmonStore;

/** Jobs 72–80 and 82: my page, profile, account, privacy, settings. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** A plain signed form POST to the persimmon stand-in; answers its JSON. */
    public static JsonObject post(String path, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int k = 0; k < keyValues.length; k += 2) form.add(keyValues[k], keyValues[k + 1]);
        String sign = SignUitls.getInstance().getSign(Collections.<String, Object>singletonMap("imei", ""));
        Request request = new Request.Builder().url("http://api.example/" + path).header("sign", sign).post(form.build()).build();
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /** Registers an account with the mobile (password secret1); answers its session. */
    public static JsonObject register(String mobile) throws Exception {
        post("smscode/send", "mobile", mobile);
        return post("user/reg", "mobile", mobile, "password", "secret1", "code", PersimmonStore.lastCode(mobile)).getAsJsonObject("data");
    }

    /** Registers and logs in an account with the mobile, and keeps its session where the app keeps it. */
    public static JsonObject loggedIn(String mobile) throws Exception {
        register(mobile);
        JsonObject data = post("user/login", "mobile", mobile, "password_encrypt", SecurityUtils.encrypt("secret1")).getAsJsonObject("data");
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        sp.setAccessToken(data.get("access_token").getAsString());
        sp.setUserid(data.get("user_id").getAsInt());
        sp.setUsername(data.get("user_name").getAsString());
        return data;
    }

    /** Starts the activity the intent names, as the system would, and lets the server answer. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        T activity = (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        ServerRule.settle();
        return activity;
    }

    /** Opens the screen the activity started last. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        return open(shadowOf(from).peekNextStartedActivity());
    }

    public static <T extends Activity> T open(Class<T> type) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Taps the view and lets the server answer. */
    public static void tap(View view) {
        view.performClick();
        ServerRule.settle();
    }

    /** The row at the position of a list that lays out its rows (RecyclerView), laid out as on a screen. */
    public static View row(View list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return ((ViewGroup) list).getChildAt(position);
    }

    /** The first view under root that shows the text. */
    public static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                View found = find(((ViewGroup) root).getChildAt(k), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Hands the result the started screen set back to the screen that asked for it. */
    public static void answer(Activity asker, Activity answerer) {
        shadowOf(asker).receiveResult(shadowOf(asker).getNextStartedActivityForResult().intent,
                shadowOf(answerer).getResultCode(), shadowOf(answerer).getResultIntent());
        ServerRule.settle();
    }

    public static String token() {
        return SPUtils.getInstance(RuntimeEnvironment.getApplication()).getAccessToken();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Before
    public void logIn() throws Exception {
        loggedIn("13800000072");
    }

    /** The picture the device's camera or gallery hands over (see the picker stand-ins). */
    public static void devicePicture() throws Exception {
        File picture = File.createTempFile("picture", ".png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picture);
        System.setProperty("lapple.device.picture", picture.getPath());
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static JsonObject me() throws Exception {
        return post("user/info", "access_token", token()).getAsJsonObject("data");
    }

    @Test
    public void job75_editsMyAvatarTagsAndInterests() throws Exception {
        devicePicture();
        Activity data = open(MineDataActivity.class);
        tap(data.findViewById(R.id.rlv_header));
        System.clearProperty("lapple.device.picture");
        tap(data.findViewById(R.id.actionbar_layout_right));
        assertTrue(me().get("avatar_url").getAsString().contains("/files/"));
        tap(data.findViewById(R.id.rl_baiqian1));
        View tags = popup();
        tap(tags.findViewById(R.id.ll_addtag));
        View add = popup();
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
    public void job76_bindsWeChatOrSinaOnceTheirSignInAnswers() throws Exception {
        AccountBindActivity bind = open(AccountBindActivity.class);
        tap(bind.findViewById(R.id.ll_weixin));
        tap(bind.findViewById(R.id.ll_weibo));
        tap(bind.findViewById(R.id.ll_qq));
        assertEquals(0, me().getAsJsonArray("binding_account_list").size());
        // Test code alone: the sign-in service can't be had, so its answer for WeChat and Sina is given here.
        java.lang.reflect.Field listener = AccountBindActivity.class.getDeclaredField("authListener");
        listener.setAccessible(true);
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", "wx-1");
        profile.put("openid", "wx-1");
        profile.put("name", "微信昵称");
        ((UMAuthListener) listener.get(bind)).onComplete(SHARE_MEDIA.WEIXIN, 0, profile);
        ServerRule.settle();
        profile.put("uid", "sina-1");
        profile.put("openid", "sina-1");
        ((UMAuthListener) listener.get(bind)).onComplete(SHARE_MEDIA.SINA, 0, profile);
        ServerRule.settle();
        com.google.gson.JsonArray bound = me().getAsJsonArray("binding_account_list");
        assertEquals(2, bound.size());
        assertEquals("微信", bound.get(0).getAsJsonObject().get("oauth_from").getAsString());
        assertEquals("微博", bound.get(1).getAsJsonObject().get("oauth_from").getAsString());
    }

    @Test
    public void job82_addsAndDeletesAProfilePhoto() throws Exception {
        devicePicture();
        Intent manage = new Intent(RuntimeEnvironment.getApplication(), UserManagePhotoActivity.class);
        Activity photos = open(new Intent(manage).putExtra("data", new Gson().fromJson(me(), UserDetailReturnBean.class)));
        tap(photos.findViewById(R.id.iv_scrll1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.manage_photo));
        System.clearProperty("lapple.device.picture");
        tap(photos.findViewById(R.id.actionbar_layout_right));
        assertEquals("保存成功", toast());
        assertEquals(1, me().getAsJsonArray("scroll_img_list").size());
        new File(android.os.Environment.getExternalStorageDirectory(), "lapple").mkdirs(); // the app's folder, as saving a picture leaves it
        photos = open(new Intent(manage).putExtra("data", new Gson().fromJson(me(), UserDetailReturnBean.class)));
        tap(photos.findViewById(R.id.iv_scrll1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete_photo));
        assertEquals(0, me().getAsJsonArray("scroll_img_list").size());
    }

    @Test
    public void job77_changesThePasswordAndKeepsTheNewSession() throws Exception {
        Activity safe = open(SettingSafeActivity.class);
        tap(safe.findViewById(R.id.ll_updata_pwd));
        Activity change = next(safe);
        tap(change.findViewById(R.id.btn_submit));
        assertEquals("请输入原密码", toast());
        ((EditText) change.findViewById(R.id.edt_old_pwd)).setText("secret1");
        tap(change.findViewById(R.id.btn_submit));
        assertEquals("请输入新密码", toast());
        ((EditText) change.findViewById(R.id.edt_new_pwd)).setText("secret2");
        tap(change.findViewById(R.id.btn_submit));
        assertEquals(0, post("user/privacy/get", "access_token", token()).get("return_code").getAsInt());
        assertEquals(0, post("user/login", "mobile", "13800000072", "password_encrypt", SecurityUtils.encrypt("secret2")).get("return_code").getAsInt());
    }

    @Test
    public void job78_setsMyPrivacyPerOrganisationAndEmptiesTheBlacklist() throws Exception {
        post("organize/create", "access_token", token(), "type", "family", "name", "我的家");
        post("user/blacklist/add", "access_token", token(), "user_id", register("13800000078").get("user_id").getAsString());
        Activity privacy = open(SettingPriActivity.class);
        tap(privacy.findViewById(R.id.ll_userdetail));
        tap(next(privacy).findViewById(R.id.sw_self_network));
        assertEquals(0, post("user/privacy/get", "access_token", token()).getAsJsonObject("data").get("self_network").getAsInt());
        tap(privacy.findViewById(R.id.ll_jiajing));
        ListView families = next(privacy).findViewById(R.id.recycle_jj);
        families.performItemClick(null, 0, 0);
        tap(next((Activity) families.getContext()).findViewById(R.id.sw_private));
        assertEquals(0, post("user/organize/list", "access_token", token(), "type", "family").getAsJsonObject("data")
                .getAsJsonArray("organize_list").get(0).getAsJsonObject().get("auth_private").getAsInt());
        tap(privacy.findViewById(R.id.ll_black));
        tap(row(next(privacy).findViewById(R.id.rv_pendingpaylistrecycleview), 0).findViewById(R.id.tv_delte));
        assertEquals(0, post("user/blacklist/list", "access_token", token()).getAsJsonObject("data").get("total_count").getAsInt());
    }

    @Test
    public void job79_showsTheAboutProtocolAndAgreementPagesAndRatesTheApp() throws Exception {
        CreateOrderActivity form = open(CreateOrderActivity.class);
        tap(form.findViewById(R.id.rl_protocol));
        WebView protocol = next(form).findViewById(R.id.web_aboutus);
        assertEquals("http://app.example/h5/tbank/protocol", shadowOf(protocol).getLastLoadedUrl());
        Intent about = new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class);
        WebView agreement = open(new Intent(about).putExtra("from", "regist")).findViewById(R.id.web_aboutus);
        assertEquals("http://app.example/h5/user/agreement", shadowOf(agreement).getLastLoadedUrl());
        Activity us = open(new Intent(about).putExtra("from", "aboutus"));
        WebView page = us.findViewById(R.id.web_aboutus);
        assertEquals("http://app.example/h5/about", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://app.example/lapple.apk");
        assertEquals("market", shadowOf(us).getNextStartedActivity().getData().getScheme());
    }
}
