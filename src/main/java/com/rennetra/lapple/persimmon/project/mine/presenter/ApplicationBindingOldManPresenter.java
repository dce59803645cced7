/*
 * Submits a binding request by posting the parameter map to v2/user/elder/bind/apply and relays
 * the result to the attached view. The reply is parsed into a raw BaseModel with no payload type,
 * then split on status_code. A code of 200 goes to onSuccess, and anything else goes to onError
 * with getReturn_msg or the code. Blank bodies, read errors and network failures also reach
 * onError. A detached view receives nothing.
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

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 申请绑定老人
 */

public class ApplicationBindingOldManPresenter extends BasePresenter {
    /**
     * Context used by NetManager and the subscriber for each request.
     */
    private Context mContext;

    public ApplicationBindingOldManPresenter(Context context) {
        mContext = context;
    }

    /**
     * Returns immediately. The view hears the result only through its onSuccess or onError
     * callbacks.
     */
    public void ApplicationBindingOldManHttp(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "v2/user/elder/bind/apply", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // When no view is attached, the body is closed unread and nothing is reported.
                if (getMvpView() != null) {
                    try {
                        // Reads the full body at once with the platform default charset.
                        String response = new String(responseBody.bytes());
                        // A blank body ends the call after logging and is reported to the view as
                        // an error.
                        if (response.trim().isEmpty()) {
                            Log.e("OkHttp", response);
                            getMvpView().onError(response);
                            return;
                        }
                        Log.i("TAG", response);
                        // This is a raw BaseModel, so Gson has no payload type. Any data field is
                        // parsed into Gson's default objects, such as maps, lists, strings and
                        // doubles, rather than into a model class.
                        Type type = new TypeToken<BaseModel>() {
                        }.getType();
                        BaseModel myNewsBaseModel = new Gson().fromJson(response, type);
                        // Only exactly 200 counts as success.
                        if (myNewsBaseModel.getStatus_code() == 200) {
                            getMvpView().onSuccess(myNewsBaseModel);
                        } else {
                            // Failure text comes from getReturn_msg here, not getMessage. If it is
                            // empty, the status code is passed instead.
                            if (!TextUtils.isEmpty(myNewsBaseModel.getReturn_msg())) {
                                Log.e("OkHttp", myNewsBaseModel.getReturn_msg());
                                getMvpView().onError(myNewsBaseModel.getReturn_msg());
                            } else {
                                // Example: status_code 403 with an empty return_msg sends the text
                                // "403" to the view.
                                getMvpView().onError(String.valueOf(myNewsBaseModel.getStatus_code()));
                            }
                        }
                    } catch (IOException e) {
                        // A read error is printed and passed to the view.
                        e.printStackTrace();
                        getMvpView().onError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Handles network-layer failures, which are dropped silently if the view has
                // detached.
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    // Sends the message if it is non-empty, otherwise the throwable's toString.
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
