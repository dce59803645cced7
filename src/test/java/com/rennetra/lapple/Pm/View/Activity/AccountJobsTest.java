package com.rennetra.lapple.Pm.View.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.Utils.UserSession;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubserver.PmStore;

/** Jobs 1 to 4: the first-launch guide, login, register with the SMS code, reset the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    static final String MOBILE = "13800001111";

    @Rule
    public ServerRule server = new ServerRule();

    /** A plain form POST to the stand-in (set-up only). */
    static String post(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://pm.example/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Registers an account with the password "secret"; returns its open_id. */
    static String registerAccount(String mobile, String nickname) throws Exception {
        return registerAccount(mobile, nickname, "1");
    }

    /** type 1 a user, 2 a caregiver of bead house 1. */
    static String registerAccount(String mobile, String nickname, String type) throws Exception {
        post("verify", "account", mobile, "action", "reg");
        post("account", "mobile", mobile, "nickname", nickname, "name", nickname, "password", "secret",
                "captcha", PmStore.lastCode(mobile), "type", type, "beadhouse_id", "1");
        String answer = post("authorization", "username", mobile, "password", "secret");
        return answer.replaceAll("(?s).*\"open_id\":\"(\\w+)\".*", "$1");
    }

    static UserSession session() {
        return new UserSession(RuntimeEnvironment.getApplication());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ServerRule.settle();
    }

    static LoginActivity login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_user, user);
        type(login, R.id.edit_pass, password);
        click(login, R.id.btn_login);
        return login;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void firstLaunchShowsTheGuideAndJumpOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View banner = splash.findViewById(R.id.banner_guide);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ViewPager pages = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View jump = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            View tv = pages.getChildAt(i).findViewById(R.id.tv_jump);
            if (tv.getVisibility() == View.VISIBLE) jump = tv;
        }
        jump.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(session().isFirstLaunch());
    }

    @Test
    public void laterLaunchesOpenMainAfterAPause() {
        session().setFirstLaunch(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.banner_guide).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginWithARegisteredAccountFillsTheSessionAndOpensMain() throws Exception {
        registerAccount(MOBILE, "ann");
        LoginActivity login = login(MOBILE, "secret");
        assertEquals("登录成功！", toast());
        UserSession s = session();
        assertTrue(s.isLogin());
        assertEquals(MOBILE, s.getPhone());
        assertEquals("1", s.getUid());
        assertFalse(s.getOpenId().isEmpty());
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void loginWithAnEmptyFieldSendsNothing() {
        AtomicInteger sent = new AtomicInteger();
        server.server.route("pm.example", "authorization", r -> {
            sent.incrementAndGet();
            return null;
        });
        LoginActivity login = login("  ", "secret");
        assertEquals("用户名密码不能为空", toast());
        assertEquals(0, sent.get());
        assertFalse(session().isLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginWithAWrongPasswordShowsTheServersInfo() throws Exception {
        registerAccount(MOBILE, "ann");
        LoginActivity login = login(MOBILE, "wrong");
        assertEquals("密码错误", toast());
        assertFalse(session().isLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** The register screen as the login screen opens it, filled in up to the SMS code. */
    static RegisterActivity registerForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.txt_register);
        Intent intent = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        type(register, R.id.edit_phone, MOBILE);
        type(register, R.id.edit_nickname, "ann");
        type(register, R.id.edit_username, "Ann Lee");
        type(register, R.id.edit_pwd, "secret");
        click(register, R.id.txt_get_code);
        assertEquals("验证码已发送", toast());
        type(register, R.id.edit_code, PmStore.lastCode(MOBILE));
        return register;
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        RegisterActivity register = registerForm();
        click(register, R.id.txt_get_code);
        assertEquals("请稍等哦", toast());
        click(register, R.id.txt_test);
        assertEquals(ApiConstants.externalUrl, shadowOf(register).getNextStartedActivity().getStringExtra("externalUrl"));
        click(register, R.id.btn_register);
        assertEquals("请同意用户协议", toast());
        ((CheckBox) register.findViewById(R.id.check_product)).setChecked(true);
        click(register, R.id.btn_register);
        assertEquals("注册成功", toast());
        assertTrue(register.isFinishing());
        login(MOBILE, "secret");
        assertTrue(session().isLogin());
        assertFalse(session().isHugongUser());
    }

    @Test
    public void registerWithAWrongCodeShowsTheServersInfo() {
        RegisterActivity register = registerForm();
        type(register, R.id.edit_code, "000000");
        ((CheckBox) register.findViewById(R.id.check_product)).setChecked(true);
        click(register, R.id.btn_register);
        assertEquals("验证码错误", toast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void registerAsACaregiverOfABeadHouse() {
        RegisterActivity register = registerForm();
        ((CheckBox) register.findViewById(R.id.check_product)).setChecked(true);
        click(register, R.id.radio_hugong);
        click(register, R.id.btn_register);
        assertEquals("请选择养老院", toast());
        click(register, R.id.edit_house);
        RecyclerView houses = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        houses.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        houses.layout(0, 0, 1080, 1920);
        assertEquals(3, houses.getAdapter().getItemCount());
        houses.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Riverside Elder House", ((EditText) register.findViewById(R.id.edit_house)).getText().toString());
        click(register, R.id.btn_register);
        assertEquals("注册成功", toast());
        login(MOBILE, "secret");
        assertTrue(session().isHugongUser());
    }

    @Test
    public void resetTheForgottenPasswordBySms() throws Exception {
        registerAccount(MOBILE, "ann");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.txt_format);
        Intent intent = shadowOf(login).getNextStartedActivity();
        ForgetPwActivity forget = Robolectric.buildActivity(ForgetPwActivity.class, intent).setup().get();
        type(forget, R.id.edit_phone, MOBILE);
        type(forget, R.id.edit_onepwd, "newsecret");
        type(forget, R.id.edit_twopwd, "newsecreT");
        click(forget, R.id.txt_get_code);
        assertEquals("俩次密码输入不相同", toast());
        type(forget, R.id.edit_twopwd, "newsecret");
        click(forget, R.id.txt_get_code);
        assertEquals("验证码已发送", toast());
        type(forget, R.id.edit_code, "000000");
        click(forget, R.id.btn_nodify);
        assertEquals("修改失败", toast());
        type(forget, R.id.edit_code, PmStore.lastCode(MOBILE));
        click(forget, R.id.btn_nodify);
        assertEquals("修改成功", toast());
        assertTrue(forget.isFinishing());
        login(MOBILE, "secret");
        assertEquals("密码错误", toast());
        login(MOBILE, "newsecret");
        assertTrue(session().isLogin());
    }
}
