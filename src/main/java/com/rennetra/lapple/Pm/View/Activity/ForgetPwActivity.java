/*
 * Resets or changes a password by phone verification code through RegisterPresenter. The "status"
 * extra picks the mode: 0 prefills the session's phone and sends action "change" with the open_id,
 * while any other value, including the default 1, sends action "find". Tapping the get-code text
 * validates the form and calls sendCode; a 200 reply in onRegisterResult starts a 60-second
 * countdown on countdownHandler, during which canSendCode blocks new requests. The submit button
 * validates again, calls resetPassword, and onPasswordChanged closes the screen on success.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetra.lapple.DI.component.LoginComponent;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.RegisterModel;
import com.rennetra.lapple.Pm.Presenter.RegisterPresenter;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.OnSingleClickListener;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class ForgetPwActivity extends OpBaseActivity implements RegisterPresenter.RegisterView{

    @Inject
    UserSession userSession;
    @Inject
    ToastHelper toaster;
    @Inject
    RegisterPresenter registerPresenter;
    private LoginComponent component;
    /**
     * Reused for every code request; each send rewrites all of its keys, so no old value remains.
     */
    private HashMap<String,String> codeParams;
    /**
     * Reused across submit attempts; "open_id" is only written in change mode.
     */
    private HashMap<String,String> resetParams;
    private int status;

    private void initViews() {
        // Must run after ButterKnife.bind, because editPhone is written here.
        status = getIntent().getIntExtra("status",1);
        if (status==0){
            editPhone.setText(userSession.getPhone());
        }
        codeParams = new HashMap<>();
        resetParams = new HashMap<>();
        // OnSingleClickListener is used so a repeated tap does not submit a second reset request.
        btnNodify.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                String phone = editPhone.getText().toString().trim();
                String pwd = editOnepwd.getText().toString().trim();
                String pwd2 = editTwopwd.getText().toString().trim();
                String code = editCode.getText().toString().trim();
                // Checks run in a fixed order and stop at the first failure, each showing its own
                // toast: phone present, phone format, password, confirmation, matching passwords,
                // then the code.
                if (phone.isEmpty()) {
                    toaster.show("请填写手机号");
                    return;
                }
                if (!isValidPhone(phone)) {
                    toaster.show("请输入正确的手机号");
                    return;
                }
                if (pwd.isEmpty()) {
                    toaster.show("请设置密码");
                    return;
                }
                if (pwd2.isEmpty()) {
                    toaster.show("请输入确认密码");
                    return;
                }
                if (!pwd.equals(pwd2)){
                    toaster.show("俩次密码输入不相同");
                    return;
                }
                if (!code.isEmpty()){
                resetParams.put("mobile",phone);
                if(status==0){
                    resetParams.put("action","change");
                    resetParams.put("open_id",userSession.getOpenId());
                }else {
                    resetParams.put("action","find");
                }
                resetParams.put("newpassword",pwd);
                resetParams.put("code",code);
                // The outcome arrives in onPasswordChanged, and request errors in onError.
                registerPresenter.resetPassword(resetParams);
                }else {
                    toaster.show("请输入验证码");
                }
            }
        });

    }

    private void initComponent() {
        component = getActivityComponent().loginComponent();
        component.inject(this);
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onError(ErrorModel errorModel) {
        toaster.show(errorModel.getInfo());
    }

    @Override
    public void onRegisterResult(RegisterModel registerModel) {
        // Treats a 200 reply to sendCode as "code sent" and restarts the countdown: pending
        // messages are removed first so an older chain cannot keep running next to the new one.
        if (registerModel.getCode() == 200) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdown = 60;
            canSendCode = false;
            toaster.show(registerModel.getInfo());
            txtGetCode.setText(countdown + "秒后重发");
            // The seconds left travel in the message's what field; the 1000 ms delay makes each
            // step one second.
            countdownHandler.sendEmptyMessageDelayed(countdown, 1000);
        } else {
            toaster.show(registerModel.getInfo());
        }
    }

    @OnClick({R.id.txt_cancel, R.id.txt_get_code})
    public void onViewClicked(View view) {
        String phone = editPhone.getText().toString().trim();
        String pwd = editOnepwd.getText().toString().trim();
        String pwd2 = editTwopwd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.txt_cancel:
                onBackPressed();
                break;
            // The code request runs the same form checks as submitting, so the passwords must
            // already be filled and equal before a code can be requested.
            case R.id.txt_get_code:
                if (phone.isEmpty()) {
                    toaster.show("请填写手机号");
                    return;
                }
                if (!isValidPhone(phone)) {
                    toaster.show("请输入正确的手机号");
                    return;
                }
                if (pwd.isEmpty()) {
                    toaster.show("请设置密码");
                    return;
                }
                if (pwd2.isEmpty()) {
                    toaster.show("请输入确认密码");
                    return;
                }
                if (!pwd.equals(pwd2)){
                    toaster.show("俩次密码输入不相同");
                    return;
                }
                // While a countdown is running this blocks a new request and shows a "please wait"
                // toast.
                if (!canSendCode) {
                    toaster.show("请稍等哦");
                    return;
                }
                codeParams.put("account", phone);
                codeParams.put("type", "mobile");
                codeParams.put("access_token", ApiConstants.ACCESS_TOKEN);
                codeParams.put("method", ApiConstants.ADD_METHOD);
                codeParams.put("version", ApiConstants.VERSION);
                // The code request always uses action "find", even in change mode.
                codeParams.put("action", "find");
                registerPresenter.sendCode(codeParams);
                break;
        }
    }

    /**
     * Accepts exactly 11 digits starting with 1 followed by 3, 4, 5, 7 or 8: "13812345678"
     * matches, while "12812345678" and the 10-digit "1381234567" fail.
     */
    public boolean isValidPhone(String mobiles) {
        Pattern p = Pattern.compile("^1[34578]\\d{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_onepwd)
    EditText editOnepwd;
    @BindView(R.id.edit_twopwd)
    EditText editTwopwd;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.txt_get_code)
    TextView txtGetCode;
    /**
     * False from a successful send until the countdown reaches zero.
     */
    public boolean canSendCode = true;
    /**
     * Seconds left in the resend countdown; it is set back to 60 on every restart and when a
     * countdown ends.
     */
    private int countdown = 60;


    //验证码倒计时部分
    @SuppressLint("HandlerLeak")
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                // Drops any other pending 0 message so the reset runs only once.
                countdownHandler.removeMessages(message.what);
                txtGetCode.setText("重新获取");
                canSendCode = true;
                countdown = 60;
            } else {
                txtGetCode.setText(message.what + "秒后重发");
                countdown--;
                countdownHandler.sendEmptyMessageDelayed(countdown, 1000);
            }
        }

    };
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_nodify)
    Button btnNodify;


    @Override
    public void onPasswordChanged(boolean isSuccess) {
        if (isSuccess) {
            toaster.show("修改成功");
            finish();
        } else {
            toaster.show("修改失败");
        }
    }

    @Override
    public void onRequestEnd() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        initComponent();
        registerPresenter.attachView(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Pending countdown messages are removed so the handler no longer updates txtGetCode after
        // the activity is destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
