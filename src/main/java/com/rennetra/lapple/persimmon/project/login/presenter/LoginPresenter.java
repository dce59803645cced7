/*
 * Runs the two login requests, one by account and one by third-party OAuth, and forwards the
 * parsed replies to LoginView. Both methods post through NetManager with a fresh MyBaseSubscriber.
 * It reads the whole body as a string, rejects a blank one, parses it with Gson and calls
 * onSuccess; failures reach onError. The view must be attached before replies arrive, because each
 * callback checks getMvpView first.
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
import com.rennetra.lapple.persimmon.project.login.model.LoginModel;
import com.rennetra.lapple.persimmon.project.login.view.LoginView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * @Description: 登录P层
 */
public class LoginPresenter extends BasePresenter {
    private Context mContext;

    public LoginPresenter(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Posts map to user/login. The caller picks the Gson target through type, so the view receives
     * an Object of that type rather than a fixed BaseModel subtype.
     */
    public void login(Map<String, Object> map, Type type) {
        String action = "user/login";
        NetManager.getInstance().post(mContext, map, action, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // A null view means the presenter was detached, and the reply is dropped and
                // the body is closed unread.
                if (getMvpView() != null) {
                    try {
                        String jsonString = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (jsonString.trim().isEmpty()) {
                            Log.e("OkHttp", jsonString);
                            ((LoginView) getMvpView()).onError(jsonString);
                            return;
                        }
                        Gson gson = new Gson();
                        // No TypeToken is built here; fromJson accepts either a plain Class or a
                        // TypeToken type from the caller.
                        Object t = gson.fromJson(jsonString, type);
                        ((LoginView) getMvpView()).onSuccess(t);
                    } catch (IOException e) {
                        // A failed body read is reported through the same onError as a network
                        // failure.
                        e.printStackTrace();
                        ((LoginView) getMvpView()).onError(e.getMessage());
                    }

                } else {
                    responseBody.close();
                }

            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((LoginView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }

            }
        });
    }


    /**
     * Posts map to user/oauth/umeng. A non-blank reply is always parsed as a BaseModel wrapping a
     * LoginModel and passed to the same onSuccess as an account login.
     */
    public void loginWEIXIN(Map<String, Object> map) {
        String action = "user/oauth/umeng";
        NetManager.getInstance().post(mContext, map, action, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // A detached view drops the reply and closes the body unread, as in login.
                if (getMvpView() != null) {
                    try {
                        String jsonString = new String(responseBody.bytes());
                        if (jsonString.trim().isEmpty()) {
                            Log.e("OkHttp", jsonString);
                            ((LoginView) getMvpView()).onError(jsonString);
                            return;
                        }
                        // Only this path logs the raw body on success.
                        Log.i("TAG",jsonString);
                        Type type = new TypeToken<BaseModel<LoginModel>>() {
                        }.getType();

                        BaseModel t = new Gson().fromJson(jsonString, type);
                        ((LoginView) getMvpView()).onSuccess(t);
                    } catch (IOException e) {
                        // Read failures pass toString here, where login passes getMessage.
                        e.printStackTrace();
                        ((LoginView) getMvpView()).onError(e.toString());
                    }

                } else {
                    responseBody.close();
                }

            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Network failures prefer the message and fall back to toString when it is null or
                // empty.
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((LoginView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }

            }
        });
    }
}
