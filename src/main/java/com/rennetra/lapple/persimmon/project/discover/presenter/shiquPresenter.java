/*
 * Fetches the discovery activity feed for a shiquView by posting the given parameters to
 * discovery/activity. A non-blank reply is decoded with Gson into
 * BaseModel<ActivityShiQuListBean<ActivityListBean>> and handed to the view's onSuccess; a blank
 * body, a read failure or a network error becomes onError. Nothing is delivered when no view is
 * attached.
 */
package com.rennetra.lapple.persimmon.project.discover.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.activity.ActivityListBean;
import com.rennetra.lapple.persimmon.bean.activity.ActivityShiQuListBean;
import com.rennetra.lapple.persimmon.project.discover.view.shiquView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 发现
 */

public class shiquPresenter extends BasePresenter {
    private Context mContext;
    public shiquPresenter(Context context){
        this.mContext = context;

    }

    //定义方法并且传参
    public void getdiscoverinfo(Map<String,Object> discoverinfo) {
        NetManager.getInstance().post(mContext, discoverinfo, "discovery/activity", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        // Reads the whole body into memory and decodes it with the platform
                        // default charset.
                        String returnInfo = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (returnInfo.trim().isEmpty()) {
                            Log.e("OkHttp", returnInfo);
                            ((shiquView) getMvpView()).onError(returnInfo);
                            return;
                        }
                        //解析返回的json数据
                        Type type = new TypeToken<BaseModel<ActivityShiQuListBean<ActivityListBean>>>() {
                        }.getType();
                        // The anonymous TypeToken subclass keeps the nested generic type at
                        // runtime, so Gson builds the inner ActivityListBean items instead of
                        // generic maps.
                        BaseModel<ActivityShiQuListBean<ActivityListBean>> baseModel = new Gson().fromJson(returnInfo, type);
                        //回调给当前视图
                        ((shiquView) getMvpView()).onSuccess(baseModel);
                    } catch (IOException e) {
                        // The view gets e.toString(), which includes the exception class name as
                        // well as its message.
                        e.printStackTrace();
                        ((shiquView) getMvpView()).onError(e.toString());
                    }
                } else {
                    // Closing the unread body when no view is attached releases the connection.
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // The view must be a shiquView.
                if (getMvpView() != null) {
                    // Unlike the message check below, the full e.toString() is always logged here.
                    Log.e("OkHttp", e.toString());
                    ((shiquView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
