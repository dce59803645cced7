package com.rennetra.lapple.persimmon.project.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.widget.EditText;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.project.login.view.CreateMeActivity;
import com.rennetra.lapple.persimmon.project.login.view.ForgetPwdActivity;
import com.rennetra.lapple.persimmon.project.login.view.LoginActivity;
import com.rennetra.lapple.persimmon.project.main.view.MainActivity;
import com.rennetra.lapple.persimmon.project.register.presenter.RegistPresenter;
import com.rennetra.lapple.persimmon.project.register.view.RegistView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import java.util.HashMap;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubserver.PersimmonStore;

/** The persimmon line's account jobs (jobs.md 5 and 9), from LoginActivity against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static final String MOBILE = "13800000009";

    /** An account as RegistFragment makes one: SMS code, then user/reg. */
    private void register() {
        RegistPresenter presenter = new RegistPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(new RegistView() {
            public void onError(String msg) { }
            public void onSuccess(BaseModel model) { }
            public void onMsgError(String msg) { }
            public void onMsgSuccess(BaseModel model) { }
        });
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", MOBILE);
        presenter.getCode(map);
        ServerRule.settle();
        map.put("password", "old-secret");
        map.put("code", PersimmonStore.lastCode(MOBILE));
        presenter.register(map);
        ServerRule.settle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The next screen started, past the permission requests (they start no screen of the app). */
    private static Intent next(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Job 5: a registered number logs in, RongIM connects, and the registration step picks the next screen. */
    @Test
    public void phoneLoginGoesWhereTheRegistrationStepSays() {
        register();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.edt_phone, MOBILE);
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.edt_pwd, "wrong");
        activity.findViewById(R.id.btn_login).performClick();
        ServerRule.settle();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(next(activity));

        type(activity, R.id.edt_pwd, "old-secret");
        activity.findViewById(R.id.btn_login).performClick();
        ServerRule.settle();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(CreateMeActivity.class.getName(), next(activity).getComponent().getClassName());
        assertFalse(SPUtils.getInstance(activity).getAccessToken().isEmpty());

        SPUtils.getInstance(activity).setregiststep(3);
        activity.findViewById(R.id.btn_login).performClick();
        ServerRule.settle();
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    /** Job 9: reset my password by SMS (ForgetPwdActivity, which LoginFragment's "forgot" opens). */
    @Test
    public void theSmsCodeSetsANewPassword() {
        register();
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edt_phone, MOBILE);
        activity.findViewById(R.id.btn_get_code).performClick();
        ServerRule.settle();
        type(activity, R.id.edt_code, PersimmonStore.lastCode(MOBILE));
        type(activity, R.id.edt_pwd, "new-secret");
        activity.findViewById(R.id.btn_submit).performClick();
        ServerRule.settle();
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
