/*
 * Robolectric tests for login, registration, password reset by SMS, first profile setup and being
 * forced offline. They seed accounts and check server state with the static helpers of
 * PersimmonServer (account, token, post), and read issued SMS codes from PersimmonStore.lastCode.
 * start() builds LoginActivity and keeps its controller so that leave() can destroy it after each
 * test. The login and register tabs are reached through their getInstance singletons rather than
 * through the pager. tap clicks a view and then settles the server's answers, and next skips
 * started intents that name no component.
 */
package com.rennetra.lapple.persimmon.project.login;

import static com.rennetra.lapple.PersimmonServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.persimmon.broadcastreceiver.ForceOffLineReceiver;
import com.rennetra.lapple.persimmon.project.guide.Guide1Activity;
import com.rennetra.lapple.persimmon.project.login.fragment.LoginFragment;
import com.rennetra.lapple.persimmon.project.login.fragment.RegistFragment;
import com.rennetra.lapple.persimmon.project.login.view.CreateMeActivity;
import com.rennetra.lapple.persimmon.project.login.view.ForgetPwdActivity;
import com.rennetra.lapple.persimmon.project.login.view.KickOffActivity;
import com.rennetra.lapple.persimmon.project.login.view.LoginActivity;
import com.rennetra.lapple.persimmon.project.main.view.MainActivity;
import com.rennetra.lapple.persimmon.utils.RSA.SecurityUtils;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import java.util.Collections;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.PersimmonStore;

/** Logging in, registering and being kicked off, from the persimmon start (LoginActivity). */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Null when a test never built the start screen or has already destroyed it itself. Either
     * way, leave skips it.
     */
    private ActivityController<LoginActivity> start;

    /** The program's start; its pager holds the login and the register tab, each a singleton fragment. */
    private LoginActivity start() {
        // setup() runs the activity through create, start and resume, so the pager's fragments
        // have views by the time the tests type into them.
        start = Robolectric.buildActivity(LoginActivity.class).setup();
        return start.get();
    }

    @After
    public void leave() {
        if (start != null) start.destroy();
    }

    /**
     * Requires start() to have run first, since a fragment has no view until its activity is set
     * up.
     */
    private static void type(Fragment fragment, int id, String text) {
        ((EditText) fragment.getView().findViewById(id)).setText(text);
    }

    private static void tap(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        // Every tap settles, so the toast checked next is the server's answer and not an earlier
        // one.
        ServerRule.settle();
    }

    /** The next screen started, past the permission requests (they start no screen of the app). */
    private static String next(Activity activity) {
        Intent intent;
        // Pops started intents until one names a screen. At least one such intent must be queued.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent.getComponent() == null);
        return intent.getComponent().getClassName();
    }

    /** Taps "确定" on the picker that is showing. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so that the picker's choice is applied to the screen before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRegisteredNumberLogsInAndItsRegistrationStepPicksTheScreen() throws Exception {
        // Seeds a registered account whose password is "secret1", as the successful login below
        // shows.
        account("13900000005");
        LoginActivity activity = start();
        Fragment login = LoginFragment.getInstance();
        // An empty form is refused at its first missing field: first the account, then the
        // password.
        tap(login, R.id.btn_login);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_phone, "13900000005");
        tap(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_pwd, "wrong");
        tap(login, R.id.btn_login);
        // A wrong password reaches the server and comes back as its error toast.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edt_pwd, "secret1");
        tap(login, R.id.btn_login);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        SPUtils sp = SPUtils.getInstance(activity);
        assertEquals("用户0005", sp.getUsername());
        // A fresh account's registration step sends it to the profile screen, and the login screen
        // finishes.
        assertEquals(CreateMeActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());

        // With the step set to 3, the same login goes straight to the main screen.
        sp.setregiststep(3);
        tap(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), next(activity));
    }

    /** LoginFragment's "forgot" opens ForgetPwdActivity, which resets the password by SMS. */
    @Test
    public void theSmsCodeSetsANewPassword() throws Exception {
        account("13900000009");
        LoginActivity start = start();
        tap(LoginFragment.getInstance(), R.id.tv_forget_pwd);
        Intent forgot = shadowOf(start).getNextStartedActivity();
        while (forgot.getComponent() == null) forgot = shadowOf(start).getNextStartedActivity();
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class, forgot).setup().get();
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edt_phone)).setText("13900000009");
        activity.findViewById(R.id.btn_get_code).performClick();
        ServerRule.settle();
        ((EditText) activity.findViewById(R.id.edt_code)).setText(PersimmonStore.lastCode("13900000009"));
        ((EditText) activity.findViewById(R.id.edt_pwd)).setText("new-secret");
        activity.findViewById(R.id.btn_submit).performClick();
        ServerRule.settle();
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The reset is proven on the server by logging in with the new password, encrypted as the
        // app sends it.
        assertEquals("登录成功", post("user/login", "mobile", "13900000009", "password_encrypt", SecurityUtils.encrypt("new-secret")).get("return_msg").getAsString());
    }

    @Test
    public void aCodeAskedForWhileTheServerIsDownIsToldNotACrash() {
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_phone)).setText("13900000009");
        // The server is stopped after the screen is built, so only the code request meets it down.
        server.server.stop();
        activity.findViewById(R.id.btn_get_code).performClick();
        ServerRule.settle();
        // Any error toast counts; the test checks only that the failure is reported.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // and its loading dialog is gone
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theSmsCodeRegistersANumberAndOpensTheProfile() {
        LoginActivity activity = start();
        Fragment regist = RegistFragment.getInstance();
        type(regist, R.id.edt_phone, "13900000007");
        tap(regist, R.id.btn_get_code);
        type(regist, R.id.edt_pwd, "secret1");
        tap(regist, R.id.btn_regist);
        // Registering without a code is refused even though the code has already been sent.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.edt_code, PersimmonStore.lastCode("13900000007"));
        tap(regist, R.id.btn_regist);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        SPUtils sp = SPUtils.getInstance(activity);
        // Registration leaves step 0 and marks the user as registered, so the profile screen comes
        // next.
        assertEquals(0, sp.getregiststep());
        assertTrue(sp.getIsRegist());
        assertEquals(CreateMeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRegistrationLeftBeforeItIsAnsweredEndsWithoutACrash() {
        start();
        Fragment regist = RegistFragment.getInstance();
        type(regist, R.id.edt_phone, "13900000006");
        tap(regist, R.id.btn_get_code);
        type(regist, R.id.edt_pwd, "secret1");
        type(regist, R.id.edt_code, PersimmonStore.lastCode("13900000006"));
        // Clicked without settling, so the request is still in flight when the screen is backed
        // out and destroyed.
        regist.getView().findViewById(R.id.btn_regist).performClick();
        start.get().onBackPressed();
        start.pause().stop().destroy();
        // Cleared so that leave does not destroy the controller a second time.
        start = null;
        ServerRule.settle();
        // The answer still arrives after the screen is gone and shows its toast.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    /** The phone's WeChat account (the Umeng stand-in) makes an account the first time and finds it the next. */
    @Test
    public void weChatLogsInThroughUmeng() throws Exception {
        LoginActivity activity = start();
        Fragment login = LoginFragment.getInstance();
        tap(login, R.id.img_weixin);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        SPUtils sp = SPUtils.getInstance(activity);
        int user = sp.getUserid();
        // The stored user name must match the server's user_name for the account the login made.
        assertEquals(post("user/info", "access_token", sp.getAccessToken()).getAsJsonObject("data").get("user_name").getAsString(), sp.getUsername());
        assertEquals(CreateMeActivity.class.getName(), next(activity));

        // The id is zeroed so the second login has to set it again. Getting the same id back shows
        // that the account was found rather than made anew.
        sp.setUserid(0);
        tap(login, R.id.img_weixin);
        assertEquals(user, sp.getUserid());
    }

    @Test
    public void theProfileIsFilledInAndTheGuideFollows() throws Exception {
        // A token is set before the screen opens so that it can load the account; the settle
        // delivers that load.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setAccessToken(token(account("13900000008")));
        CreateMeActivity activity = Robolectric.buildActivity(CreateMeActivity.class).setup().get();
        ServerRule.settle();
        activity.findViewById(R.id.btn_submit).performClick();
        // Submit checks the birthday first, then the relationship; each is refused until picked.
        assertEquals("请输选择生日", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_birthday).performClick();
        // Confirming the picker with its preset value is enough to set a birthday.
        confirm();
        ((EditText) activity.findViewById(R.id.edt_nick)).setText("小柿");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输选择关系", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_role).performClick();
        confirm();
        // The role picker's preset choice is "妈妈".
        assertEquals("妈妈", ((TextView) activity.findViewById(R.id.tv_role)).getText().toString());
        activity.findViewById(R.id.btn_submit).performClick();
        ServerRule.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Saving moves the registration step to 1 and opens the first guide screen.
        assertEquals(1, SPUtils.getInstance(activity).getregiststep());
        assertEquals(Guide1Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JsonObject me = post("user/info", "access_token", SPUtils.getInstance(activity).getAccessToken()).getAsJsonObject("data");
        assertEquals("小柿", me.get("user_name").getAsString());
        assertEquals("妈妈", me.get("family_role").getAsString());
        // The birthday is stored as a positive integer.
        assertTrue(me.get("birthday").getAsInt() > 0);
    }

    @Test
    public void aRoleIsPickedAgainAfterTheSexChanges() throws Exception {
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setAccessToken(token(account("13900000008")));
        CreateMeActivity activity = Robolectric.buildActivity(CreateMeActivity.class).setup().get();
        ServerRule.settle();
        activity.findViewById(R.id.tv_birthday).performClick();
        confirm();
        ((EditText) activity.findViewById(R.id.edt_nick)).setText("小柿");
        activity.findViewById(R.id.tv_role).performClick();
        confirm();
        ((RadioGroup) activity.findViewById(R.id.rg)).check(R.id.rb_boy);
        ServerRule.settle();
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输选择关系", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void beingLoggedInElsewhereKicksTheUserBackToLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // With the app in the foreground, the force-offline broadcast starts the kick-off screen
        // from the application context.
        app.sendBroadcast(new Intent(ForceOffLineReceiver.action));
        ServerRule.settle();
        Intent kick = shadowOf(app).getNextStartedActivity();
        assertEquals(KickOffActivity.class.getName(), kick.getComponent().getClassName());
        KickOffActivity activity = Robolectric.buildActivity(KickOffActivity.class, kick).setup().get();
        // Confirming the dialog returns to login and closes the kick-off screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // In the background the user is told by a notification instead.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        // Marking the app's only process as cached makes the receiver treat the app as being in
        // the background.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        app.sendBroadcast(new Intent(ForceOffLineReceiver.action));
        ServerRule.settle();
        // In that case the receiver posts notification 0 instead, and its intent opens login.
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals(LoginActivity.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
