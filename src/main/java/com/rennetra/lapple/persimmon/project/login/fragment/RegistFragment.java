/*
 * Registers a new account by phone number, SMS verification code and password, then connects to
 * the RongIM messaging server and moves on to CreateMeActivity. Asking for a code starts a
 * 60-second countdown that locks the code button, while the register button sends all three
 * fields. Both requests go through a newly attached RegistPresenter, which answers through
 * onMsgSuccess or onMsgError for the code and onSuccess or onError for registration. A successful
 * registration stores the access token, sets the registration step to 0 and opens the RongIM
 * connection.
 */
package com.rennetra.lapple.persimmon.project.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.loginorRegister.RegisterReturnBean;
import com.rennetra.lapple.persimmon.project.login.view.CreateMeActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.AboutUsActivity;
import com.rennetra.lapple.persimmon.project.register.presenter.RegistPresenter;
import com.rennetra.lapple.persimmon.project.register.view.RegistView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.EmojiEditText.ContainsEmojiEditText;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;

public class RegistFragment extends BaseFragment implements RegistView, View.OnClickListener {
    RegistPresenter registPresenter;
    @ViewInject(R.id.edt_phone)
    ContainsEmojiEditText edt_phone;
    @ViewInject(R.id.edt_code)
    ContainsEmojiEditText edt_code;
    @ViewInject(R.id.edt_pwd)
    ContainsEmojiEditText edt_pwd;
    @ViewInject(R.id.btn_get_code)
    TextView btn_get_code;
    @ViewInject(R.id.tv_agreement)
    TextView tv_agreement;
    @ViewInject(R.id.btn_regist)
    Button btn_regist;
    private final String TAG = this.getClass().getSimpleName();
    private static volatile RegistFragment instance = null;

    /**
     * Countdown for the get-code button, with a new timer created on each accepted click.
     */
    private TimeCount time;
    /**
     * Rebuilt from scratch for each request, so keys from one request never carry over into the
     * other.
     */
    private HashMap<String, Object> paramsMap;

    public RegistFragment() {

    }

    /**
     * Double-checked lazy singleton with a volatile field, and since nothing in this class clears
     * that field, later calls keep returning the same fragment.
     */
    public static RegistFragment getInstance() {
        if (instance == null) {
            synchronized (RegistFragment.class) {
                if (instance == null)
                    instance = new RegistFragment();
            }
        }
        return instance;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_regist, container, false);

        ViewUtils.inject(this, view);
        initView(view);
        setListener();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onLoadData() {

    }

    private void setListener() {
        btn_get_code.setOnClickListener(this);
        btn_regist.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:

                // Only the phone number is required for a code, and the countdown starts before
                // the request, so the button stays locked even if the request fails.
                if (TextUtils.isEmpty(edt_phone.getText())) {
                    showToast("请输入账号");
                    return;
                }

                // A total of 60000 ms with 1000 ms ticks gives about sixty updates of the
                // remaining seconds.
                time = new TimeCount(60000, 1000);
                time.start();

                registPresenter = new RegistPresenter(mContext);
                registPresenter.attachView(this);
                paramsMap = new HashMap<>();
                paramsMap.put("mobile", edt_phone.getText().toString());
                registPresenter.getCode(paramsMap);
                break;

            case R.id.btn_regist:
                // The first empty field, checked in the order phone, code, password, shows its
                // toast and ends the click.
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

                registPresenter = new RegistPresenter(mContext);
                registPresenter.attachView(this);
                paramsMap = new HashMap<>();
                paramsMap.put("mobile", edt_phone.getText().toString());
                paramsMap.put("password", edt_pwd.getText().toString());
                paramsMap.put("code", edt_code.getText().toString());
                registPresenter.register(paramsMap);
                break;

            case R.id.tv_agreement:
                startActivity(new Intent(mContext, AboutUsActivity.class).putExtra("from", "regist"));
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel info) {
        //注册相应
        showToast(info.getReturn_msg());
        if (info.getReturn_code() == 0) {
            SPUtils.getInstance(mContext).setAccessToken(((RegisterReturnBean) info.getData()).getAccess_token());
            SPUtils.getInstance(mContext).setregiststep(0);
            connectRongServer(((RegisterReturnBean) info.getData()).getRc_token());
        }
    }

    @Override
    public void onMsgSuccess(BaseModel info) {
        if (info.getReturn_code() == 0) {
            showToast(info.getReturn_msg());
        }
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }


    @Override
    public void onMsgError(String msg) {
        showToast(msg);
    }


    private void connectRongServer(String token) {
        RongIM.connect(token,
                new RongIMClient.ConnectCallback() {

                    @Override
                    public void onSuccess(String userId) {
                        Log.i(TAG, userId);
                        if (getActivity() == null) {
                            return;
                        }
                        startActivityForResult(new Intent(mContext, CreateMeActivity.class), 0);
                        SPUtils.getInstance(mContext).setIsRegist(true);
                        getActivity().finish();
                    }


                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // 连接融云失败
                        showToast("登录失败" + errorCode.getValue());
                        Log.e(TAG, "connect failure errorCode is : " + errorCode.getValue());
                    }

                    @Override
                    public void onTokenIncorrect() {

                        showToast("登录失败,rc_token错误");

                        Log.e(TAG, "token is error ,please check token and appkey");
                    }
                });
    }

    /**
     * Updates the code button directly, relying on its callbacks running on the main thread where
     * it was created.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * Re-enables the button and relabels it once the full 60 s have passed.
         */
        public void onFinish() {//计时完毕时触发
            btn_get_code.setText("重新验证");
            btn_get_code.setClickable(true);
        }

        /**
         * Integer division truncates, so 4500 ms left shows 4s, and each tick keeps the button
         * unclickable.
         */
        public void onTick(long millisUntilFinished) {//计时过程显示
            btn_get_code.setTextSize(14);
            btn_get_code.setText(millisUntilFinished / 1000 + "s");
            btn_get_code.setClickable(false);
        }
    }

    private void initView(View view) {

    }


}
