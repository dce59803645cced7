/*
 * Screen for resetting a forgotten password: the user enters a phone number, requests an SMS code,
 * then submits the code with a new password. Both buttons go through onClick, which checks the
 * fields, builds a fresh parameter map and a fresh presenter attached to this activity, and calls
 * either getCode or forgetModify. Results arrive through the ForgetPwdView callbacks, each of
 * which toasts the server message; onSuccess also closes the screen when return_code is 0. A
 * TimeCount countdown locks the code button for sixty seconds and is cancelled in onDestroy.
 */
package com.rennetra.lapple.persimmon.project.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.project.login.presenter.ForgetPwdPresenter;
import com.rennetra.lapple.persimmon.utils.RSA.SecurityUtils;
import com.rennetra.lapple.persimmon.weight.EmojiEditText.ContainsEmojiEditText;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.HashMap;

/**
 * 忘记密码，设置新密码
 * 修改密码
 */

public class ForgetPwdActivity extends BaseActivity implements ForgetPwdView, View.OnClickListener {
    @ViewInject(R.id.edt_phone)
    ContainsEmojiEditText edt_phone;
    @ViewInject(R.id.edt_code)
    ContainsEmojiEditText edt_code;
    @ViewInject(R.id.edt_pwd)
    ContainsEmojiEditText edt_pwd;
    @ViewInject(R.id.btn_submit)
    Button btn_submit;
    @ViewInject(R.id.btn_get_code)
    TextView btn_get_code;
    /**
     * Presenter and parameter map are replaced on every button click, so they only ever hold the
     * most recent request.
     */
    ForgetPwdPresenter forgetPwdPresenter;
    private HashMap<String, Object> paramsMap;
    @ViewInject(R.id.title)
    private TitleBar title;
    /**
     * Holds the running countdown so onDestroy can cancel it; stays null until the first code
     * request.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        // Must run after setContentView, because the injected views are looked up in the inflated
        // layout, and before initTitle and initView, which use them.
        ViewUtils.inject(this);
        initTitle();
        initView();
    }

    /**
     * The right icon is set but hidden with INVISIBLE, which keeps its space in the bar; left and
     * right clicks both go to onClick, where only actionbar_layout_left is handled.
     */
    private void initTitle() {
        title.setTitle("设置新密码");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    private void initView() {
        btn_submit.setOnClickListener(this);
        btn_get_code.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep updating
        // btn_get_code after the activity is gone.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }

    @Override
    public void onSuccess(BaseModel model) {
        showToast(model.getReturn_msg());
        // A return_code of 0 counts as success; any other code leaves the user on the screen with
        // the message already shown.
        if (model.getReturn_code() == 0) {
            finish();
        }
    }

    @Override
    public void onError(String message) {
        showToast(message);
    }

    @Override
    public void onMsgSuccess(BaseModel model) {
        showToast(model.getReturn_msg());
        if (model.getReturn_code() == 0) {
        }
    }

    @Override
    public void onMsgError(String message) {
        showToast(message);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.btn_submit:
                // Checks run in the order phone, code, password and stop at the first empty field,
                // so one tap shows at most one toast.
                if (TextUtils.isEmpty(edt_phone.getText())) {
                    showToast("请输入账号");
                    return;
                }
                if (TextUtils.isEmpty(edt_code.getText())) {
                    showToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(edt_pwd.getText())) {
                    showToast("请输入密码");
                    return;
                }

                forgetPwdPresenter = new ForgetPwdPresenter(this);
                forgetPwdPresenter.attachView(this);
                paramsMap = new HashMap<>();
                paramsMap.put("mobile", edt_phone.getText().toString());
                // If encryption throws, the stack trace is printed and the map is sent without
                // password_encrypt; the plain password is never put in the map.
                try {
                    paramsMap.put("password_encrypt", SecurityUtils.encrypt(edt_pwd.getText().toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                paramsMap.put("code", edt_code.getText().toString());

                forgetPwdPresenter.forgetModify(paramsMap);
                break;
            case R.id.btn_get_code:   //短信验证码（忘记密码）获取
                if (TextUtils.isEmpty(edt_phone.getText())) {
                    showToast("请输入账号");
                    return;
                }
                // 60,000 ms in total with 1,000 ms ticks, so the button counts down from about 60s
                // to 1s before onFinish restores it; the countdown starts before the request is
                // sent, whatever its outcome.
                time = new TimeCount(1000 * 60, 1000);//构造CountDownTimer对象
                time.start();  //开始计时
                forgetPwdPresenter = new ForgetPwdPresenter(this);
                forgetPwdPresenter.attachView(this);
                paramsMap = new HashMap<>();
                paramsMap.put("mobile", edt_phone.getText().toString());
                forgetPwdPresenter.getCode(paramsMap);
                break;
            default:
                break;
        }
    }

    /**
     * Non-static inner class, so it can reach btn_get_code of the enclosing activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完成时触发
            btn_get_code.setText("验证");
            btn_get_code.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btn_get_code.setTextSize(14);
            btn_get_code.setText(millisUntilFinished / 1000 + "s");
            // Set on every tick so taps cannot start another request until onFinish makes the
            // button clickable again.
            btn_get_code.setClickable(false);
        }
    }
}
