/*
 * Fetches a weekly sleep report from v2/user/elder/sleep/week and hands it to the attached view.
 * getSleepWeekReport posts the caller's map through NetManager, and a MyBaseSubscriber handles the
 * reply. Transport errors, blank bodies, read failures and non-200 status codes are sent to
 * onError, and only a 200 reply goes to onSuccess. As in the monthly report, the error text for a
 * non-200 reply is taken from the model's message field rather than from return_msg.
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
import com.rennetra.lapple.persimmon.project.mine.model.SleepWeekModel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 获取周睡眠报告
 */

public class SleepWeekReportPresenter extends BasePresenter {
    /**
     * Taken from the constructor and passed both to the post call and to the subscriber.
     */
    private Context mContext;

    public SleepWeekReportPresenter(Context mContext){
        this.mContext = mContext;
    }

    /**
     * 获取周睡眠报告
     * @param map
     */
    public void getSleepWeekReport(Map<String,Object> map){
        NetManager.getInstance().post(mContext,map,"v2/user/elder/sleep/week", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Errors are dropped when no view is attached. Otherwise the message is sent, or
                // toString when the message is null or empty.
                if (getMvpView() != null){
                    Log.e("OkHttp",e.toString());
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // A detached view means the response is dropped and the body is closed unread.
                if (getMvpView() != null){
                    try {
                        // The full body is read into memory and decoded with the platform default
                        // charset.
                        String string = new String(responseBody.bytes());
                        // Blank bodies are reported to the view as an error.
                        if (string.trim().isEmpty()){
                            Log.e("OkHttp", string);
                            getMvpView().onError(string);
                            return;
                        }
                        Log.i("TAG", string);
                        // The TypeToken keeps the SleepWeekModel argument, so Gson can build the
                        // typed payload.
                        Type type = new TypeToken<BaseModel<SleepWeekModel>>(){
                        }.getType();
                        BaseModel<SleepWeekModel> baseBean = new Gson().fromJson(string,type);
                        // Only status 200 is success. Other codes reach onError through
                        // getMessage, or the status code when that text is empty.
                        if (baseBean.getStatus_code() == 200){
                            getMvpView().onSuccess(baseBean);
                        }else if (!TextUtils.isEmpty(baseBean.getMessage())){
                            getMvpView().onError(baseBean.getMessage());
                        }else {
                            // For example, status 400 with an empty message reaches the view as
                            // "400".
                            getMvpView().onError(String.valueOf(baseBean.getStatus_code()));
                        }
                    } catch (IOException e) {
                        // A failed read is printed and reported as its toString.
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
