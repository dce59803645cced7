/*
 * Posts the caller's map to tbank/gerocomium/list through NetManager and passes the outcome to
 * whatever view is attached. Because the presenter extends raw BasePresenter, the view has no
 * declared type here, and the parsed reply is passed on as a raw BaseModel. Blank bodies, read
 * failures and network errors all reach the view's onError as a string. A detached view gets
 * nothing.
 */
package com.rennetra.lapple.persimmon.project.order.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.tbank.TbankGerocomiumListReturnBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 养老院列表presenter
 */

public class GerSearchPresenter extends BasePresenter {

    /**
     * Context handed to NetManager and to the subscriber on each request.
     */
    private Context mContext;

    public GerSearchPresenter(Context mContext) {
        this.mContext = mContext;
    }

    public void getgerocomiumlist(Map<String, Object> map) {

        NetManager.getInstance().post(mContext, map, "tbank/gerocomium/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // The reply is ignored when no view is attached, and its body is closed.
                if (getMvpView() == null) {
                    responseBody.close();
                } else {
                    try {
                        String resultStr = new String(responseBody.bytes());
                        // A blank body is not parsed; it is reported to the view as an error.
                        if (resultStr.trim().isEmpty()) {
                            Log.e("OkHttp", resultStr);
                            getMvpView().onError(resultStr);
                            return;
                        }
                        Log.i("TAG", resultStr);
                        Type jsonType = new TypeToken<BaseModel<TbankGerocomiumListReturnBean>>() {
                        }.getType();
                        // Gson still builds the typed TbankGerocomiumListReturnBean payload from
                        // the token; the cast to raw BaseModel only drops the compile-time type
                        // argument.
                        BaseModel model = (BaseModel) new Gson().fromJson(resultStr, jsonType);
                        getMvpView().onSuccess(model);
                    } catch (IOException e) {
                        e.printStackTrace();
                        getMvpView().onError(e.toString());
                    }
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {

                if (getMvpView() == null) {

                } else {
                    Log.e("OkHttp", e.toString());
                    // Sends getMessage() unless it is null or empty, then falls back to
                    // toString().
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }

            }
        });
    }

}
