/*
 * Robolectric tests that drive the splash, login, register and forget-password screens against the
 * server held by the rule. Most tests seed accounts with register, fill fields with type, tap
 * buttons, then check three things: the latest toast, the state UserSession reads back, and the
 * activity the screen starts next. The two register-form helpers build on each other: registerForm
 * calls registerFormBeforeTheCode, asks for a code, and types the one PmStore recorded for MOBILE.
 */
package com.rennetra.lapple.Pm.View.Activity;

import static com.rennetra.lapple.PmServer.*;
import static com.rennetra.lapple.Screens.*;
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
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.PmStore;

/** The first-launch guide, login, register with the SMS code, reset the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The one mobile every account here is registered with, and the key under which
     * PmStore.lastCode looks up the sent SMS code.
     */
    static final String MOBILE = "13800001111";

    /**
     * As a JUnit rule it wraps each test separately; loginWithAnEmptyFieldSendsNothing reaches its
     * server field to replace a route.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * A new UserSession on each call, so each assert reads whatever the screens have persisted by
     * then.
     */
    static UserSession session() {
        return new UserSession(RuntimeEnvironment.getApplication());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void firstLaunchShowsTheGuideAndJumpOpensMain() {
        // setup() takes the activity through create, start, resume and visible, so the guide is
        // already laid out.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View banner = splash.findViewById(R.id.banner_guide);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The guide's pager is expected as the banner's first child, holding three pages.
        ViewPager pages = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        // Idling the main looper runs the work the page change posted, so page 2's views exist
        // before tv_jump is searched.
        shadowOf(Looper.getMainLooper()).idle();
        View jump = null;
        // Keeps the last child whose tv_jump is visible; the test expects that to be on the page
        // just shown.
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
        // With first launch already recorded, the splash skips the guide and takes its delayed
        // path.
        session().setFirstLaunch(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.banner_guide).getVisibility());
        // Checked twice: nothing has started after 1000 ms, but main has started by 1400 ms, so
        // the delay lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginWithARegisteredAccountFillsTheSessionAndOpensMain() throws Exception {
        register(MOBILE, "ann", "1");
        LoginActivity login = login(MOBILE, "secret");
        assertEquals("登录成功！", toast());
        UserSession s = session();
        assertTrue(s.isLogin());
        assertEquals(MOBILE, s.getPhone());
        // The first account registered on a fresh server gets uid 1.
        assertEquals("1", s.getUid());
        assertFalse(s.getOpenId().isEmpty());
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Masks the flags because other flags may be set alongside CLEAR_TOP.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void loginWithAnEmptyFieldSendsNothing() {
        AtomicInteger sent = new AtomicInteger();
        // Counts calls to the authorization route; a count of zero shows the empty-field check
        // stops the request before it is sent.
        server.server.route("pm.example", "authorization", r -> {
            sent.incrementAndGet();
            return null;
        });
        // A username of only spaces is still treated as empty.
        LoginActivity login = login("  ", "secret");
        assertEquals("用户名密码不能为空", toast());
        assertEquals(0, sent.get());
        assertFalse(session().isLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginWithAWrongPasswordShowsTheServersInfo() throws Exception {
        register(MOBILE, "ann", "1");
        LoginActivity login = login(MOBILE, "wrong");
        assertEquals("密码错误", toast());
        assertFalse(session().isLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** The register screen as the login screen opens it, filled in but for the SMS code. */
    static RegisterActivity registerFormBeforeTheCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.txt_register);
        RegisterActivity register = next(login);
        type(register, R.id.edit_phone, MOBILE);
        type(register, R.id.edit_nickname, "ann");
        type(register, R.id.edit_username, "Ann Lee");
        type(register, R.id.edit_pwd, "secret");
        return register;
    }

    /** The register screen as the login screen opens it, filled in up to the SMS code. */
    static RegisterActivity registerForm() throws Exception {
        RegisterActivity register = registerFormBeforeTheCode();
        tap(register, R.id.txt_get_code);
        // The code is read back only after the sent toast, once PmStore has recorded it for
        // MOBILE.
        assertEquals("验证码已发送", toast());
        type(register, R.id.edit_code, PmStore.lastCode(MOBILE));
        return register;
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        RegisterActivity register = registerForm();
        // A second tap while the first countdown runs gets the waiting toast instead.
        tap(register, R.id.txt_get_code);
        assertEquals("请稍等哦", toast());
        tap(register, R.id.txt_test);
        // The agreement link passes ApiConstants.externalUrl as the externalUrl extra.
        assertEquals(ApiConstants.externalUrl, shadowOf(register).getNextStartedActivity().getStringExtra("externalUrl"));
        // Register is refused until check_product is ticked.
        tap(register, R.id.btn_register);
        assertEquals("请同意用户协议", toast());
        ((CheckBox) register.findViewById(R.id.check_product)).setChecked(true);
        tap(register, R.id.btn_register);
        assertEquals("注册成功", toast());
        assertTrue(register.isFinishing());
        login(MOBILE, "secret");
        assertTrue(session().isLogin());
        // An account registered without radio_hugong is not a hugong user.
        assertFalse(session().isHugongUser());
    }

    @Test
    public void twoCodeTapsBeforeTheAnswerEndInOneCountdown() throws Exception {
        RegisterActivity register = registerFormBeforeTheCode();
        // The first tap is a bare click with only the main looper idled, so the second tap arrives
        // while the first request may still be pending.
        register.findViewById(R.id.txt_get_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(register, R.id.txt_get_code);
        // After 70 s of looper time, the button must be back on its retry label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertEquals("重新获取", text(register, R.id.txt_get_code));
    }

    @Test
    public void registerWithAWrongCodeShowsTheServersInfo() throws Exception {
        RegisterActivity register = registerForm();
        // Replaces the correct code with a wrong one, so the failure toast comes from the server
        // and the screen stays open.
        type(register, R.id.edit_code, "000000");
        ((CheckBox) register.findViewById(R.id.check_product)).setChecked(true);
        tap(register, R.id.btn_register);
        assertEquals("验证码错误", toast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void registerAsACaregiverOfABeadHouse() throws Exception {
        RegisterActivity register = registerForm();
        ((CheckBox) register.findViewById(R.id.check_product)).setChecked(true);
        // Choosing radio_hugong makes a house required, so register is refused until edit_house is
        // filled from the popup list of three.
        tap(register, R.id.radio_hugong);
        tap(register, R.id.btn_register);
        assertEquals("请选择养老院", toast());
        tap(register, R.id.edit_house);
        RecyclerView houses = (RecyclerView) popup();
        assertEquals(3, houses.getAdapter().getItemCount());
        // Row 1 is the second house, whose name must land in edit_house.
        row(houses, 1).performClick();
        assertEquals("Riverside Elder House", ((EditText) register.findViewById(R.id.edit_house)).getText().toString());
        tap(register, R.id.btn_register);
        assertEquals("注册成功", toast());
        login(MOBILE, "secret");
        assertTrue(session().isHugongUser());
    }

    @Test
    public void resetTheForgottenPasswordBySms() throws Exception {
        register(MOBILE, "ann", "1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.txt_format);
        ForgetPwActivity forget = next(login);
        type(forget, R.id.edit_phone, MOBILE);
        type(forget, R.id.edit_onepwd, "newsecret");
        // The second password differs only in the case of one letter, so the comparison is
        // case-sensitive and runs before any code is sent.
        type(forget, R.id.edit_twopwd, "newsecreT");
        tap(forget, R.id.txt_get_code);
        assertEquals("俩次密码输入不相同", toast());
        type(forget, R.id.edit_twopwd, "newsecret");
        tap(forget, R.id.txt_get_code);
        assertEquals("验证码已发送", toast());
        // A wrong code leaves the password unchanged; only the real code from PmStore succeeds.
        type(forget, R.id.edit_code, "000000");
        tap(forget, R.id.btn_nodify);
        assertEquals("修改失败", toast());
        type(forget, R.id.edit_code, PmStore.lastCode(MOBILE));
        tap(forget, R.id.btn_nodify);
        assertEquals("修改成功", toast());
        assertTrue(forget.isFinishing());
        // After the reset the old password is refused and the new one logs in.
        login(MOBILE, "secret");
        assertEquals("密码错误", toast());
        login(MOBILE, "newsecret");
        assertTrue(session().isLogin());
    }
}
