/*
 * Loads the list of binding applications by posting the parameter map to
 * v2/user/elder/bind/applies. The subscriber reads the reply and parses it with Gson into a
 * BaseModel wrapping ApplicationRecordModel. Status 200 is passed to onSuccess. Other codes, blank
 * bodies, read errors and network failures become onError on the attached view. Nothing is
 * reported once the view is gone.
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
import com.rennetra.lapple.persimmon.project.mine.model.ApplicationRecordModel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 绑定申请记录
 */

public class ApplicationRecordPresenter extends BasePresenter {
    /**
     * Context supplied to NetManager and to the subscriber on each call.
     */
    private Context mContext;

    public ApplicationRecordPresenter(Context context) {
        mContext = context;
    }

    /**
     * Non-blocking: the outcome arrives later through the view callbacks.
     */
    public void applicationRecordHttp(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "v2/user/elder/bind/applies", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // Skips all work when no view is attached, and the body is closed unread.
                if (getMvpView() != null) {
                    try {
                        // Reads the whole body into one String with the platform default charset.
                        String response = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (response.trim().isEmpty()) {
                            Log.e("OkHttp", response);
                            getMvpView().onError(response);
                            return;
                        }
                        // Logs the raw reply at info level before parsing.
                        Log.i("TAG", response);
                        // Capturing the generic type lets Gson build an ApplicationRecordModel for
                        // the payload instead of a generic map.
                        Type type = new TypeToken<BaseModel<ApplicationRecordModel>>() {
                        }.getType();
                        BaseModel<ApplicationRecordModel> myNewsBaseModel = new Gson().fromJson(response, type);
                        // Status 200 means success. Other codes are reported through getMessage,
                        // or through the status code when it is empty.
                        if (myNewsBaseModel.getStatus_code() == 200){
                            getMvpView().onSuccess(myNewsBaseModel);
                        }else {
                            if (!TextUtils.isEmpty(myNewsBaseModel.getMessage())) {
                                Log.e("OkHttp", myNewsBaseModel.getMessage());
                                getMvpView().onError(myNewsBaseModel.getMessage());
                            } else {
                                // Example: status_code 404 with no message sends the text "404".
                                getMvpView().onError(String.valueOf(myNewsBaseModel.getStatus_code()));
                            }
                        }

                    } catch (IOException e) {
                        // A read failure is printed and then forwarded to the view as the
                        // exception's toString.
                        e.printStackTrace();
                        getMvpView().onError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Handles failures from the network layer itself, which are ignored when no view
                // is attached.
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    // Uses the message when it is non-empty, otherwise toString, so the view
                    // always gets some text.
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
