/*
 * Requests the bank card list by posting the parameter map to bank/card/list and hands the parsed
 * reply to the attached view. Gson parses the body into a BaseModel wrapping BankCardListModle,
 * and that model goes to onSuccess whatever its status_code. Blank bodies, read errors and network
 * failures are reported through onError instead.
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
import com.rennetra.lapple.persimmon.project.mine.model.BankCardListModle;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 银行卡列表
 */

public class BankCardListPresenter extends BasePresenter {

    /**
     * Context handed to NetManager and the subscriber on each request.
     */
    private Context mContext;

    public BankCardListPresenter(Context context){
        mContext = context;
    }
    /**
     * Non-blocking: the list reaches the view later through its onSuccess or onError callbacks.
     */
    public  void getBankCardList(Map<String,Object> map){
        NetManager.getInstance().post(mContext, map, "bank/card/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // While no view is attached, the body is closed unread.
                if (getMvpView() != null) {
                    try {
                        // Reads the entire body into one String using the platform default
                        // charset.
                        String response = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (response.trim().isEmpty()) {
                            Log.e("OkHttp", response);
                            getMvpView().onError(response);
                            return;
                        }
                        Log.i("TAG", response);
                        Type type = new TypeToken<BaseModel<BankCardListModle>>() {
                        }.getType();
                        // No status_code check follows, so a reply carrying an error code still
                        // goes to onSuccess.
                        BaseModel<BankCardListModle> myNewsBaseModel = new Gson().fromJson(response, type);
                        getMvpView().onSuccess(myNewsBaseModel);
                    } catch (IOException e) {
                        // A read error is printed and then passed on as its toString.
                        e.printStackTrace();
                        getMvpView().onError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Handles failures raised by the network layer, and is skipped when no view is
                // attached.
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    // Prefers the message and falls back to toString when the message is null or
                    // empty.
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
