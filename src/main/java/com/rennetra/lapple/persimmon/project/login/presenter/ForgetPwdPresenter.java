/*
 * Handles the forgotten-password flow, sending either a password change or an SMS code request
 * through one shared subscriber. Each public method first stores a marker and a Gson target type
 * in fields, then posts. When the reply comes back, the subscriber reads those fields to choose
 * both the parse type and which view callback gets the result. The fields are overwritten on every
 * call, so a reply is read with the marker and type of the most recent call.
 */
package com.rennetra.lapple.persimmon.project.login.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.loginorRegister.ForgetPwdReturnBean;
import com.rennetra.lapple.persimmon.bean.smscode.SmsCodeReturnBean;
import com.rennetra.lapple.persimmon.project.login.view.ForgetPwdView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * @Description:忘记密码
 */
public class ForgetPwdPresenter extends BasePresenter {


    /**
     * Either "modify" or "smscode"; it must be set before a request is posted, because onNext
     * switches on it.
     */
    private String marker;  //当前接口标记
    /**
     * Gson target type for the current marker; always set together with marker.
     */
    Type type;
    private Context mContext;
    MyBaseSubscriber myBaseSubscriber;

    public ForgetPwdPresenter(Context mContext) {
        this.mContext = mContext;
        // The subscriber is created once here and reused by both request methods.
        initSubscriber();
    }

    private void initSubscriber() {
        myBaseSubscriber = new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String jsonString = new String(responseBody.bytes());
                        if (jsonString.trim().isEmpty()) {
                            Log.e("OkHttp", jsonString);
                            ((ForgetPwdView) getMvpView()).onError(jsonString);
                            return;
                        }

                        Log.i("TAG", jsonString);

                        BaseModel t = null;
                        // Both branches parse the same way and differ only in the callback:
                        // onSuccess for a password change, onMsgSuccess for an SMS code.
                        switch (marker) {
                            case "modify":
                                t = new Gson().fromJson(jsonString, type);
                                ((ForgetPwdView) getMvpView()).onSuccess(t);
                                break;
                            case "smscode":
                                t = new Gson().fromJson(jsonString, type);
                                ((ForgetPwdView) getMvpView()).onMsgSuccess(t);
                                break;
                        }
                    } catch (IOException e) {
                        // Read failures pass getMessage here, while the network-error path falls
                        // back to toString.
                        e.printStackTrace();
                        ((ForgetPwdView) getMvpView()).onError(e.getMessage());
                    }

                } else {
                    responseBody.close();
                }

            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((ForgetPwdView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }

            }
        };
    }

    /**
     * 修改密码
     *
     * @param map
     */
    public void forgetModify(Map<String, Object> map) {
        // Marker and type are set before the post so the shared subscriber sees them when the
        // reply arrives.
        marker = "modify";
        type = new TypeToken<BaseModel<ForgetPwdReturnBean>>() {
        }.getType();
        NetManager.getInstance().post(mContext ,map, "user/password/forget/modify",myBaseSubscriber );
    }

    /**
     * 获取验证码
     *
     * @param map
     */
    public void getCode(Map<String, Object> map) {
        marker = "smscode";
        type = new TypeToken<BaseModel<SmsCodeReturnBean>>() {
        }.getType();
        NetManager.getInstance().post(mContext ,map, "smscode/send",myBaseSubscriber );
    }
}
