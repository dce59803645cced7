/*
 * Signs a user in either with phone number and password or through WeChat authorization, then
 * connects to the RongIM messaging server before leaving the screen. Each click builds a parameter
 * map and hands it to a newly attached LoginPresenter, which reports back through the LoginView
 * callbacks onSuccess or onError. A reply with return_code 0 is saved to MyApp and SPUtils, and
 * its rc_token opens the RongIM connection. Only when that connection succeeds does the fragment
 * pick the next screen from the stored registration step and finish its host activity.
 */
package com.rennetra.lapple.persimmon.project.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.application.MyApp;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.project.guide.Guide1Activity;
import com.rennetra.lapple.persimmon.project.guide.GuideStartActivity;
import com.rennetra.lapple.persimmon.project.login.model.LoginModel;
import com.rennetra.lapple.persimmon.project.login.presenter.LoginPresenter;
import com.rennetra.lapple.persimmon.project.login.view.CreateMeActivity;
import com.rennetra.lapple.persimmon.project.login.view.ForgetPwdActivity;
import com.rennetra.lapple.persimmon.project.login.view.LoginView;
import com.rennetra.lapple.persimmon.project.main.view.MainActivity;
import com.rennetra.lapple.persimmon.utils.RSA.SecurityUtils;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.share.ShareUtil;
import com.rennetra.lapple.persimmon.weight.EmojiEditText.ContainsEmojiEditText;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements LoginView so the presenter can deliver login results here, and one click listener
 * serves the login button, the WeChat icon and the forgot-password link.
 */
public class LoginFragment extends BaseFragment implements LoginView, View.OnClickListener {
    @ViewInject(R.id.edt_phone)
    ContainsEmojiEditText edt_phone;
    @ViewInject(R.id.edt_pwd)
    ContainsEmojiEditText edt_pwd;
    @ViewInject(R.id.btn_login)
    Button btn_login;
    @ViewInject(R.id.img_weixin)
    ImageView img_weixin;
    @ViewInject(R.id.tv_forget_pwd)
    TextView tv_forget_pwd;

    /**
     * Raw map rebuilt on every login attempt, holding the parameters of the most recent password
     * or WeChat request.
     */
    Map loginMap;


    private final String TAG = this.getClass().getSimpleName();
    private static volatile LoginFragment instance = null;
    /**
     * Replaced by a new presenter, attached to this fragment, on every login attempt.
     */
    LoginPresenter loginPresenter;

    /**
     * Lazy singleton with double-checked locking. The field is volatile so another thread never
     * sees a partly built instance. Every caller gets the same fragment until it is destroyed, so
     * fields like loginMap and loginPresenter carry over between uses.
     */
    public static LoginFragment getInstance() {
        if (instance == null) {
            synchronized (LoginFragment.class) {
                if (instance == null)
                    instance = new LoginFragment();
            }
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_login, container, false);

        // Fills the @ViewInject fields from the inflated view, which must happen before
        // setListener dereferences them.
        ViewUtils.inject(this, view);
        initView(view);
        setListener();

        return view;
    }


    private void initView(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the singleton only if it still points at this fragment, so destroying an old
        // instance never discards a newer one handed out by getInstance.
        synchronized (LoginFragment.class) {
            if (instance == this)
                instance = null;
        }
    }

    @Override
    protected void onLoadData() {

    }

    private void setListener() {
        btn_login.setOnClickListener(this);
        img_weixin.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_login:
                // Both fields are checked before any request is built, and an empty field shows a
                // toast and ends the click.
                if (TextUtils.isEmpty(edt_phone.getText())) {
                    showToast("请输入账号");
                    return;
                }
                if (TextUtils.isEmpty(edt_pwd.getText())) {
                    showToast("请输入密码");
                    return;
                }

                loginPresenter = new LoginPresenter(mContext);
                loginPresenter.attachView(this);
                loginMap = new HashMap();
                loginMap.put("mobile", edt_phone.getText().toString());
                try {
                    // The password is sent only in encrypted form, and if SecurityUtils.encrypt
                    // throws, the trace is printed and the request goes out with mobile alone.
                    loginMap.put("password_encrypt", SecurityUtils.encrypt(edt_pwd.getText().toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The anonymous TypeToken subclass keeps the generic type BaseModel<LoginModel> at
                // runtime so the presenter can parse the reply into it.
                loginPresenter.login(loginMap, new TypeToken<BaseModel<LoginModel>>() {
                }.getType());
                break;

            case R.id.img_weixin:
                // Starts WeChat authorization, whose result arrives later in authListener rather
                // than here.
                ShareUtil.getInstance().loginUMeng(mContext, authListener, SHARE_MEDIA.WEIXIN);
                break;

            case R.id.tv_forget_pwd:

                startActivityForResult(new Intent(mContext, ForgetPwdActivity.class), 0);
                break;

        }
    }

    /**
     * Receives the outcome of WeChat authorization, and only onComplete acts while start, error
     * and cancel do nothing.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.i("TAG", "授权登录chen成功");
            loginPresenter = new LoginPresenter(mContext);
            loginPresenter.attachView(LoginFragment.this);
            loginMap = new HashMap();
            loginMap.put("umeng_oauth_uid", map.get("uid"));
            loginMap.put("oauth_from", "微信");
            loginMap.put("openid", map.get("openid"));
            loginMap.put("unionid", map.get("unionid"));
            loginMap.put("name", map.get("name"));
            loginMap.put("iconurl", map.get("iconurl"));
            loginMap.put("gender", map.get("gender"));
            loginMap.put("country", map.get("country"));
            loginMap.put("province", map.get("province"));
            loginMap.put("city", map.get("city"));

            loginPresenter.loginWEIXIN(loginMap);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    @Override
    public void onSuccess(BaseModel info) {
        // return_code 0 marks a successful login, and any other code shows the server's return_msg
        // and stores nothing.
        if (info.getReturn_code() == 0) {//服务器请求成功
            MyApp.getInstance().setLoginModel(info);

            // Tokens and profile fields are saved before the RongIM connection starts, so they
            // remain stored even if that connection fails.
            SPUtils.getInstance(mContext).setRcToken(((LoginModel) info.getData()).getRc_token());
            SPUtils.getInstance(mContext).setAccessToken(((LoginModel) info.getData()).getAccess_token());
            SPUtils.getInstance(mContext).setUserid(((LoginModel) info.getData()).getUser_id());
            SPUtils.getInstance(mContext).setUsername(((LoginModel) info.getData()).getUser_name());
            SPUtils.getInstance(mContext).setUserHeader(((LoginModel) info.getData()).getAvatar_url());

            connectRongServer(((LoginModel) info.getData()).getRc_token());

        } else {
            showToast(info.getReturn_msg());
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Handles a reply delivered as a plain Object the same way as onSuccess(BaseModel), which
        // requires a BaseModel whose data is a LoginModel or the casts throw ClassCastException.
        BaseModel info = (BaseModel<LoginModel>) object;

        if (info.getReturn_code() == 0) {//服务器请求成功

            MyApp.getInstance().setLoginModel(info);
            SPUtils.getInstance(mContext).setRcToken(((LoginModel) info.getData()).getRc_token());
            SPUtils.getInstance(mContext).setAccessToken(((LoginModel) info.getData()).getAccess_token());
            SPUtils.getInstance(mContext).setUserid(((LoginModel) info.getData()).getUser_id());
            SPUtils.getInstance(mContext).setUsername(((LoginModel) info.getData()).getUser_name());
            SPUtils.getInstance(mContext).setUserHeader(((LoginModel) info.getData()).getAvatar_url());

            connectRongServer(((LoginModel) info.getData()).getRc_token());

        } else {
            showToast(info.getReturn_msg());
        }
    }


    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    /**
     * Connects to RongIM with the token from the login reply, and because navigation happens only
     * in onSuccess, a failed connection leaves the user on this screen with a toast.
     */
    private void connectRongServer(String token) {
        RongIM.connect(token,
                new RongIMClient.ConnectCallback() {

                    @Override
                    public void onSuccess(String userId) {
                        Log.i(TAG, userId);
                        // The callback can arrive after the fragment has left its activity, and
                        // returning here avoids starting activities without a host.
                        if (getActivity() == null) {
                            return;
                        }
                        showToast("登录成功");
                        // The stored registration step picks the next screen: 0 opens
                        // CreateMeActivity, 1 and 2 open the two guide screens, and only 3 marks
                        // the user as logged in and opens MainActivity. Any other value starts
                        // nothing, yet the host is still finished below.
                        switch (SPUtils.getInstance(mContext).getregiststep()) {
                            case 0:
                                startActivityForResult(new Intent(mContext, CreateMeActivity.class), 0);
                                break;
                            case 1:
                                startActivity(new Intent(mContext, Guide1Activity.class));
                                break;
                            case 2:
                                startActivity(new Intent(mContext, GuideStartActivity.class));
                                break;

                            case 3:
                                SPUtils.getInstance(mContext).setIsLogin(true);
                                startActivity(new Intent(mContext, MainActivity.class));
                                break;
                        }
                        // Finishing the host removes the login screen once the next activity has
                        // been started.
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

}
