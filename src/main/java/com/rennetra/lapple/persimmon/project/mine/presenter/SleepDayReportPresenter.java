/*
 * Fetches a daily sleep report from v2/user/elder/sleep/day and reports it to the attached view.
 * getSleepDayReport posts the caller's map through NetManager, and the MyBaseSubscriber callbacks
 * handle the reply. Transport errors, blank bodies, read failures and non-200 status codes become
 * onError calls, and only a 200 reply becomes onSuccess. The view is fetched through getMvpView in
 * each callback, so nothing is delivered after it detaches.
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
import com.rennetra.lapple.persimmon.project.mine.model.SleepDayModel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 获取日报
 */

public class SleepDayReportPresenter extends BasePresenter {
    /**
     * Supplied by the constructor and passed both to the post call and to the subscriber.
     */
    private Context mContext;

    public SleepDayReportPresenter(Context mContext){
        this.mContext = mContext;
    }

    /**
     * 获取日报
     * @param map
     */

    public void getSleepDayReport(Map<String,Object> map){
        NetManager.getInstance().post(mContext, map, "v2/user/elder/sleep/day", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Errors are dropped when no view is attached. Otherwise the message is sent, or
                // toString when the message is null or empty.
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // A detached view skips reading the body, which is closed unread.
                if (getMvpView() != null){
                    try {
                        // The whole body is buffered in memory and decoded with the platform
                        // default charset.
                        String string = new String(responseBody.bytes());
                        // Blank responses are reported to the view as an error.
                        if (string.trim().isEmpty()){
                            Log.e("OkHttp", string);
                            getMvpView().onError(string);
                            return;
                        }
                        Log.i("TAG", string);
                        // The TypeToken subclass keeps the SleepDayModel argument for Gson.
                        Type jsonType = new TypeToken<BaseModel<SleepDayModel>>(){
                        }.getType();
                        BaseModel<SleepDayModel> baseBean = new Gson().fromJson(string, jsonType);
                        // Only status 200 is success. Otherwise return_msg goes to onError without
                        // being logged, or the status code when it is empty.
                        if (baseBean.getStatus_code() == 200){
                            getMvpView().onSuccess(baseBean);
                        }else if (!TextUtils.isEmpty(baseBean.getReturn_msg())){
                            getMvpView().onError(baseBean.getReturn_msg());
                        }else {
                            // For example, status 500 with an empty return_msg reaches the view as
                            // "500".
                            getMvpView().onError(String.valueOf(baseBean.getStatus_code()));
                        }
                    } catch (IOException e) {
                        // A read failure is printed and sent on as its toString.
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
