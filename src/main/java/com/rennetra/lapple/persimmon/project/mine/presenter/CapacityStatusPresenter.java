/*
 * Fetches a list of elder evaluation reports and sends the parsed result to the attached MVP view.
 * getCapacityStatusList posts the caller's map to v2/user/elder/evaluation_report/list through
 * NetManager. The subscriber parses each non-blank reply into a BaseModel of
 * OldManCapacityStatusModel. The view's onSuccess is called only when the reply's status code is
 * 200. Any other code, a blank body, a read failure or a transport error is reported through the
 * view's onError.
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
import com.rennetra.lapple.persimmon.project.mine.model.OldManCapacityStatusModel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class CapacityStatusPresenter extends BasePresenter {

    /**
     * Set once by the constructor and used for the request and its subscriber.
     */
    private Context mContext;

    public CapacityStatusPresenter(Context context) {
        mContext = context;
    }

    /**
     * The parsed BaseModel is raw, so passing it to the view's callback causes unchecked warnings,
     * which this annotation hides.
     */
    @SuppressWarnings("unchecked")
    public void getCapacityStatusList(Map<String, Object> paramsMap) {
        NetManager.getInstance().post(mContext, paramsMap, "v2/user/elder/evaluation_report/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // A detached view means the reply is discarded and the body is closed unread.
                if (getMvpView() == null) {
                    responseBody.close();
                    return;
                } else {
                    try {
                        // Reads the entire body into memory and decodes it with the default
                        // charset.
                        String data = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (data.trim().isEmpty()) {
                            Log.e("OkHttp", data);
                            getMvpView().onError(data);
                            return;
                        } else {
                            // Unlike the other presenters here, the raw reply text is not logged.
                            Type type = new TypeToken<BaseModel<OldManCapacityStatusModel>>(){}.getType();
                            BaseModel d = new Gson().fromJson(data,type);
                            // A reply can parse without error and still carry a failure code. For
                            // example, a status of 200 reaches onSuccess, but 403 falls through to
                            // the branches below.
                            if (d.getStatus_code() == 200) {
                                getMvpView().onSuccess(d);
                            } else if (!TextUtils.isEmpty(d.getMessage())) {
                                Log.e("OkHttp", d.getMessage());
                                getMvpView().onError(d.getMessage());
                            } else {
                                // No message was given, so the code itself becomes the error text.
                                // For example, status 500 with an empty message reports "500".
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
                    // The error's message is used, or its toString when the message is null or
                    // empty.
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
