package com.rennetra.lapple.persimmon.project.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.project.login.view.ForgetPwdActivity;
import com.rennetra.lapple.persimmon.project.register.presenter.RegistPresenter;
import com.rennetra.lapple.persimmon.project.register.view.RegistView;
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

/** jobs.md 9: reset my password by SMS (ForgetPwdActivity, the screen LoginFragment's "forgot" opens). */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordBySmsTest {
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

    @Test
    public void theSmsCodeSetsANewPassword() {
        register();
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edt_phone)).setText(MOBILE);
        activity.findViewById(R.id.btn_get_code).performClick();
        ServerRule.settle();
        ((EditText) activity.findViewById(R.id.edt_code)).setText(PersimmonStore.lastCode(MOBILE));
        ((EditText) activity.findViewById(R.id.edt_pwd)).setText("new-secret");
        activity.findViewById(R.id.btn_submit).performClick();
        ServerRule.settle();
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
