/*
 * Requests one elder examination report from "v2/user/elder/examination_report/detail" and passes
 * the result to the attached view. The reply body is read as text, and blank text is sent to
 * onError. Other text is parsed with Gson into BaseModel<OldManHeathReportDetailModel>. When the
 * reply is not a success, the parsed model's message, or failing that its code, becomes the error
 * text.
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
import com.rennetra.lapple.persimmon.project.mine.model.OldManHeathReportDetailModel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 用户端-老人健康报告 详情 Presenter
 */

public class OldManHealthReportDetailPresenter extends BasePresenter {

    /**
     * Context for the request and the subscriber. It is set only in the constructor.
     */
    private Context mContext;

    public OldManHealthReportDetailPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 用户端-老人的体检报告  详情
     */
    public void getOldManHealthReportDetail(Map<String, Object> params) {
        // Success is judged by status_code. Only 200 reaches onSuccess, and any other code reaches
        // onError.
        NetManager.getInstance().post(mContext, params, "v2/user/elder/examination_report/detail", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // With no view attached, the body is closed unread.
                if (getMvpView() != null) {
                    try {
                        // bytes() loads the whole body and closes it. The text is decoded with the
                        // platform default charset, UTF-8 on Android.
                        String newStr = new String(responseBody.bytes());
                        if (newStr.trim().isEmpty()) {
                            Log.e("OkHttp", newStr);
                            getMvpView().onError(newStr);
                        } else {
                            // The TypeToken subclass keeps OldManHeathReportDetailModel as the
                            // generic argument, so Gson fills that type instead of generic maps.
                            Type type = new TypeToken<BaseModel<OldManHeathReportDetailModel>>() {
                            }.getType();
                            BaseModel<OldManHeathReportDetailModel> baseModel = new Gson().fromJson(newStr, type);
                            if (baseModel.getStatus_code() == 200)
                                getMvpView().onSuccess(baseModel);//返回成功
                            else if (!TextUtils.isEmpty(baseModel.getMessage())) {
                                // A non-200 reply with a non-empty message is logged and that
                                // message is sent as the error text.
                                Log.e("OkHttp", baseModel.getMessage());
                                getMvpView().onError(baseModel.getMessage());
                            } else {
                                // With an empty message, the code itself becomes the text:
                                // status_code 500 with no message yields onError("500").
                                getMvpView().onError(String.valueOf(baseModel.getStatus_code()));
                            }

                        }
                    } catch (IOException e) {
                        // A read failure is printed and passed to the view. Gson parse errors are not caught here.
                        e.printStackTrace();
                        // The message is preferred here and e.toString() is the fallback, the same
                        // choice the transport onError below makes.
                        getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    // Transport failures use the same message-then-toString() fallback.
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
