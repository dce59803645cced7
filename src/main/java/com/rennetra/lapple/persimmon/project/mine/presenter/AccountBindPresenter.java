/*
 * Sends an account-binding request with the caller's parameter map and relays the reply to the
 * attached view. The subscriber reads the body, logs it, and parses it with Gson into a BaseModel
 * carrying UserZanActivityListReturnBean. Every parsed reply goes to onSuccess whatever its
 * status_code, so the view must inspect the code itself. Blank bodies, read errors and transport
 * failures go to onError, and a detached view receives nothing.
 */
package com.rennetra.lapple.persimmon.project.mine.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.user.UserZanActivityListReturnBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Umeng account binding
 */

public class AccountBindPresenter extends BasePresenter {
    /**
     * Context passed to NetManager and the subscriber on each call.
     */
    private Context mContext;

    public AccountBindPresenter(Context context){
        mContext=context;
    }
    /**
     * Asynchronous: it returns right away, and the outcome is reported later through the view
     * callbacks.
     */
    public void umengBind(Map<String,Object> map){
        NetManager.getInstance().post(mContext, map, "user/oauth/umeng/binding", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // Nothing is reported once the view is detached, and the body is closed unread.
                if (getMvpView() != null) {
                    try {
                        String response = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (response.trim().isEmpty()) {
                            Log.e("OkHttp", response);
                            getMvpView().onError(response);
                            return;
                        }
                        // Logs the raw body at info level before parsing.
                        Log.i("TAG", response);
                        Type type = new TypeToken<BaseModel<UserZanActivityListReturnBean>>() {
                        }.getType();
                        // No status_code check follows, so a reply with status 400 is still
                        // delivered to onSuccess.
                        BaseModel<UserZanActivityListReturnBean> myNewsBaseModel = new Gson().fromJson(response, type);
                        getMvpView().onSuccess(myNewsBaseModel);
                    } catch (IOException e) {
                        // An IOException while reading is printed and reported to the view.
                        e.printStackTrace();
                        getMvpView().onError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Handles transport-level failures only. Nothing happens if the view is gone.
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    // Falls back to toString when the message is null or empty, so the view never
                    // receives blank text from this path.
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
