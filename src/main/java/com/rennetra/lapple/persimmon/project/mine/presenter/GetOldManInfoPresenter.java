/*
 * Fetches an elder's detail record and passes the parsed result to the attached MVP view.
 * getOldManInfoHttp posts the caller's map to v2/user/elder/info through NetManager. The
 * subscriber parses each non-blank reply into a BaseModel of OldManDetailsInfoModel and checks its
 * status code. The view's onSuccess is called only for status 200. Other codes, blank bodies, read
 * failures and transport errors all go to onError.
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
import com.rennetra.lapple.persimmon.project.mine.model.OldManDetailsInfoModel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class GetOldManInfoPresenter extends BasePresenter {

    /**
     * Set once by the constructor and used for the request and its subscriber.
     */
    private Context mContext;

    public GetOldManInfoPresenter (Context context) {
        mContext = context;
    }

    /**
     * The raw BaseModel is passed to the view's callback, which produces unchecked warnings that
     * this annotation hides.
     */
    @SuppressWarnings("unchecked")
    public void getOldManInfoHttp(Map<String, Object> paramsMap) {
        NetManager.getInstance().post(mContext, paramsMap, "v2/user/elder/info", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // The reply is discarded once the view is detached, and the body is closed unread.
                if (getMvpView() == null) {
                    responseBody.close();
                    return;
                } else {
                    try {
                        // Reads the whole reply into memory and decodes it with the default
                        // charset.
                        String data = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (data.trim().isEmpty()) {
                            Log.e("OkHttp", data);
                            getMvpView().onError(data);
                            return;
                        } else {
                            Log.i("TAG",data);
                            Type type = new TypeToken<BaseModel<OldManDetailsInfoModel>>(){}.getType();
                            BaseModel d = new Gson().fromJson(data,type);
                            // A reply that parses can still report a failure through its status
                            // code. Only 200 counts as success.
                            if (d.getStatus_code() == 200) {
                                getMvpView().onSuccess(d);
                            } else if (!TextUtils.isEmpty(d.getReturn_msg())) {
                                Log.e("OkHttp", d.getReturn_msg());
                                getMvpView().onError(d.getReturn_msg());
                            } else {
                                // With no return message, the numeric code is reported as text.
                                // For example, status 404 sends "404".
                                getMvpView().onError(String.valueOf(d.getStatus_code()));
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        getMvpView().onError(e.toString());
                    }
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() == null) {
                    return;
                } else {
                    Log.e("OkHttp", e.toString());
                    // Sends the error's message, or its toString when the message is null or
                    // empty.
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
