/*
 * Implements the sign-up screen. The user can request an SMS code and then register with phone,
 * code and password. Each button press checks its required fields, creates a new RegistPresenter,
 * attaches this activity as its view and fires the request. Results come back through the
 * RegistView callbacks. A CountDownTimer locks the code button for sixty seconds after each code
 * request, and onDestroy cancels it.
 */
package com.rennetra.lapple.persimmon.project.register.view;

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
import com.rennetra.lapple.persimmon.bean.loginorRegister.RegisterReturnBean;
import com.rennetra.lapple.persimmon.project.guide.Guide1Activity;
import com.rennetra.lapple.persimmon.project.register.presenter.RegistPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.EmojiEditText.ContainsEmojiEditText;

import java.util.HashMap;

public class RegistActivity extends BaseActivity implements RegistView, View.OnClickListener {

    @ViewInject(R.id.edt_phone)
    ContainsEmojiEditText edt_phone;
    @ViewInject(R.id.edt_code)
    ContainsEmojiEditText edt_code;
    @ViewInject(R.id.edt_pwd)
    ContainsEmojiEditText edt_pwd;
    @ViewInject(R.id.btn_regist)
    Button btn_regist;
    @ViewInject(R.id.btn_get_code)
    TextView btn_get_code;


    /**
     * Rebuilt on every button press, so each request carries only its own fields.
     */
    private HashMap<String, Object> paramsMap;
    /**
     * Holds the running code-button countdown so that onDestroy can cancel it.
     */
    private TimeCount time;
    /**
     * Replaced on each press; a new presenter is created and attached before each request.
     */
    RegistPresenter registPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // Fills the @ViewInject fields. It must run after setContentView and before initView uses
        // the buttons.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        btn_regist.setOnClickListener(this);
        btn_get_code.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (time != null) {
            // Stopping the timer here prevents onTick and onFinish from updating the button after
            // the activity is gone.
            time.cancel();
            time = null;
        }
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    public void onSuccess(BaseModel model) {

        showToast(model.getReturn_msg());
        // Return code 0 is the only success path. The access token is stored and the guide screen
        // opens, and the message is toasted either way.
        if (model.getReturn_code() == 0) {
            // Casts data to RegisterReturnBean, the type the presenter requests for a register
            // call.
            SPUtils.getInstance(mContext).setAccessToken(((RegisterReturnBean) model.getData()).getAccess_token());
            startActivity(new Intent(mContext, Guide1Activity.class));
        }
    }

    @Override
    public void onMsgError(String msg) {

    }

    @Override
    public void onMsgSuccess(BaseModel model) {
        showToast(model.getReturn_msg());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_regist: //点击注册，注册成功后进入引导页
                // Checks run in order (phone, code, password), and only the first missing field is
                // toasted.
                if(TextUtils.isEmpty(edt_phone.getText())){
                    showToast("请输入账号");
                    return;
                }
                if(TextUtils.isEmpty(edt_code.getText())){
                    showToast("请输入验证码");
                    return;
                }
                if(TextUtils.isEmpty(edt_pwd.getText())){
                    showToast("请输入密码");
                    return;
                }

                registPresenter = new RegistPresenter(this);
                registPresenter.attachView(this);
                paramsMap = new HashMap<>();
                paramsMap.put("mobile", edt_phone.getText().toString());
                paramsMap.put("password", edt_pwd.getText().toString());
                paramsMap.put("code", edt_code.getText().toString());
                registPresenter.register(paramsMap);


                break;
            case R.id.btn_get_code:

                if(TextUtils.isEmpty(edt_phone.getText())){
                    showToast("请输入账号");
                    return;
                }

                // 60000 ms total with a tick every 1000 ms. The timer starts before the request is
                // sent, whatever the outcome.
                time = new TimeCount(60000, 1000);//构造CountDownTimer对象

                time.start();

                registPresenter = new RegistPresenter(this);
                registPresenter.attachView(this);
                paramsMap = new HashMap<>();
                // A code request sends only the phone number.
                paramsMap.put("mobile", edt_phone.getText().toString());
                registPresenter.getCode(paramsMap);

                break;
        }
    }


    /**
     * Drives the code button's cooldown. Each tick disables the button and shows the remaining
     * seconds, and onFinish restores the label and makes it clickable again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btn_get_code.setText("获取验证码");
            btn_get_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btn_get_code.setTextSize(14);
            // Integer division drops the fraction; for example, 59400 ms left shows "59秒后重新发送".
            btn_get_code.setText(millisUntilFinished / 1000 + "秒后重新发送");
            btn_get_code.setClickable(false);
        }
    }
}
