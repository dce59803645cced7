/*
 * Uploads complaint form fields and files to the "complaint" endpoint through NetManager and
 * reports the outcome to an attached ComplaintView. A non-blank response body is parsed by Gson
 * into a BaseModel of ComplaintBean and passed to onSuccess. Blank bodies, read failures and
 * request errors go to onError. When no view is attached, the result is dropped.
 */
package com.rennetra.lapple.persimmon.project.follow.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.topic.ComplaintBean;
import com.rennetra.lapple.persimmon.project.follow.view.ComplaintView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 项目名称 Lapple
 * 类描述 关注-话题详情-举报
 */
public class ComplaintPresenter extends BasePresenter {

    private Context mContext;


    public ComplaintPresenter(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Call only while a view implementing ComplaintView is attached, since every callback casts
     * getMvpView() to it. The map and files are handed to the upload call as given.
     */
    public void submitcomplaint(HashMap<Object, Object> map, List<File> files) {
        NetManager.getInstance().uploadPicture(mContext, map, files, "complaint", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        // The whole body is read into memory and decoded with the platform default
                        // charset.
                        String content = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (content.trim().isEmpty()) {
                            Log.e("OkHttp", content);
                            ((ComplaintView) getMvpView()).onError(content);
                        } else {
                            Log.i("TAG", content);
                            // The anonymous TypeToken subclass keeps the generic argument, so Gson
                            // can fill the typed payload.
                            Type type = new TypeToken<BaseModel<ComplaintBean>>() {
                            }.getType();
                            BaseModel<ComplaintBean> listBaseModel = new Gson().fromJson(content, type);
                            ((ComplaintView) getMvpView()).onSuccess(listBaseModel);
                        }

                    } catch (IOException e1) {
                        // A read failure prints the trace and is passed to the view as an error.
                        e1.printStackTrace();
                        ((ComplaintView) getMvpView()).onError(String.valueOf(e1.getMessage()));
                    }
                } else {
                    // With no view attached, the body is closed unread.
                    responseBody.close();
                }

            }


            // The view gets the message, or e.toString() when the message is null or empty.
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // An error with an empty message is not logged, but the view is still told.
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    ((ComplaintView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

}
