/*
 * Posts the caller's parameter map to the notice-list endpoint and turns the reply into a callback
 * on the attached view. The network layer calls back asynchronously into an anonymous subscriber.
 * When a body arrives, the subscriber reads it fully, parses it with Gson into a BaseModel
 * wrapping AbnormalInfomationModel, and calls onSuccess only when status_code is 200. Otherwise
 * onError gets the server message or, lacking one, the code. Transport failures arrive through the
 * subscriber's onError instead, and a detached view receives nothing.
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
import com.rennetra.lapple.persimmon.project.mine.model.AbnormalInfomationModel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 异常提示中心
 */

public class AbnormalInfomationPresenter extends BasePresenter {

    /**
     * Context handed to both NetManager and the subscriber on each request.
     */
    private Context mContext;

    public AbnormalInfomationPresenter(Context context){
        mContext = context;
    }
    /**
     * Returns at once. The result comes later through the subscriber, so the view learns the
     * outcome only via onSuccess or onError.
     */
    public void getAbnormalInfomationList(Map<String, Object> map){
        NetManager.getInstance().post(mContext, map, "v2/user/elder/notice/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // With no view attached, nothing happens and the response body is closed unread.
                if (getMvpView() != null) {
                    try {
                        // bytes() reads the whole body into memory and consumes it. The String is
                        // built with the platform default charset.
                        String response = new String(responseBody.bytes());
                        // A blank or whitespace-only body is logged and reported to the view as an
                        // error.
                        if (response.trim().isEmpty()) {
                            Log.e("OkHttp", response);
                            getMvpView().onError(response);
                            return;
                        }
                        // The anonymous subclass captures the full generic type, so Gson fills the
                        // nested AbnormalInfomationModel instead of leaving the payload as a
                        // generic map.
                        Type type = new TypeToken<BaseModel<AbnormalInfomationModel>>() {
                        }.getType();
                        BaseModel<AbnormalInfomationModel> myNewsBaseModel = new Gson().fromJson(response, type);
                        // Only exactly 200 counts as success. For example, a reply with
                        // status_code 401 and message "x" produces onError("x").
                        if (myNewsBaseModel.getStatus_code() == 200) {
                            getMvpView().onSuccess(myNewsBaseModel);
                        } else {
                            if (!TextUtils.isEmpty(myNewsBaseModel.getMessage())) {
                                Log.e("OkHttp", myNewsBaseModel.getMessage());
                                getMvpView().onError(myNewsBaseModel.getMessage());
                            } else {
                                // Example: status_code 500 with an empty or missing message sends
                                // the text "500" to the view.
                                getMvpView().onError(String.valueOf(myNewsBaseModel.getStatus_code()));
                            }
                        }
                    } catch (IOException e) {
                        // A read failure is printed and reported to the view.
                        e.printStackTrace();
                        getMvpView().onError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Handles failures from the network layer rather than from a parsed reply, and is
                // skipped entirely when the view is gone.
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    // Prefers the message. When the message is null or empty, the throwable's
                    // toString is sent, so the view always gets some text.
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

}
