/*
 * Fetches a monthly sleep report from v2/user/elder/sleep/month and reports it to the attached
 * view. getSleeMonthReport posts the caller's map through NetManager and handles the reply in a
 * MyBaseSubscriber. Transport errors, blank bodies, read failures and non-200 status codes end in
 * onError, and only a 200 reply reaches onSuccess. Unlike the daily report, the error text for a
 * non-200 reply comes from the model's message field.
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
import com.rennetra.lapple.persimmon.project.mine.model.SleepMonthModel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 获取月睡眠报告
 */

public class SleepMonthReportPresenter extends BasePresenter {
    /**
     * Held from construction and passed both to the post call and to the subscriber.
     */
    private Context mContext;

    public SleepMonthReportPresenter(Context mContext){
        this.mContext = mContext;
    }

    public void getSleeMonthReport(Map<String,Object> map){
        NetManager.getInstance().post(mContext,map,"v2/user/elder/sleep/month", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Nothing is reported without an attached view. Otherwise the message is sent, or
                // toString when the message is null or empty.
                if (getMvpView() != null){
                    Log.e("OkHttp",e.toString());
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // If the view is gone, the body is closed unread.
                if (getMvpView() != null){
                    try{
                        // Reads the entire body into memory, decoded with the platform default
                        // charset.
                        String string = new String(responseBody.bytes());
                        // A whitespace-only body ends here and is reported to the view as an error.
                        if (string.trim().isEmpty()){
                            Log.e("OkHttp", string);
                            getMvpView().onError(string);
                            return;
                        }
                        Log.i("TAG", string);
                        // The anonymous TypeToken keeps the SleepMonthModel argument, so Gson
                        // returns a typed BaseModel.
                        Type type = new TypeToken<BaseModel<SleepMonthModel>>(){
                        }.getType();
                        BaseModel<SleepMonthModel> baseBean = new Gson().fromJson(string, type);
                        // Only status 200 goes to onSuccess. The failure text comes from
                        // getMessage, not return_msg, and an empty one gives the status code.
                        if (baseBean.getStatus_code() == 200){
                            getMvpView().onSuccess(baseBean);
                        }else if (!TextUtils.isEmpty(baseBean.getMessage())){
                            getMvpView().onError(baseBean.getMessage());
                        }else {
                            // For example, status 403 with an empty message reaches the view as
                            // "403".
                            getMvpView().onError(String.valueOf(baseBean.getStatus_code()));
                        }
                    }catch (IOException e){
                        // An IOException while reading is printed and reported as its toString.
                        e.printStackTrace();
                        getMvpView().onError(e.toString());
                    }
                }else {
                    responseBody.close();
                }
            }
        });
    }
}
