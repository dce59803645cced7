/*
 * Posts the caller's parameters to user/activity/zaned_list and delivers the reply to an attached
 * ZanMeListView. The body is read as text: blank text goes to onError, and anything else is parsed
 * by Gson into a BaseModel typed with FabulousBean and passed to onSuccess. Subscriber-level
 * failures also land in onError, so the view has a single error callback.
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
import com.rennetra.lapple.persimmon.project.mine.model.FabulousBean;
import com.rennetra.lapple.persimmon.project.mine.view.ZanMeListView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 谁赞了我  的p层类
 */

public class ZanMeListPresenter extends BasePresenter {
    /**
     * Given to NetManager and to each subscriber, and kept for the presenter's lifetime.
     */
    private Context mContext;

    public ZanMeListPresenter(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * Each call starts one asynchronous request. The view is fetched when the response arrives,
     * not when the call is made.
     */
    public void getZanmeList(Map<String,Object> paramsMap ){

        NetManager.getInstance().post(mContext, paramsMap, "user/activity/zaned_list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {

                if (getMvpView() != null) {
                    try {
                        // The whole body is buffered and decoded with the platform default
                        // charset.
                        String result = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (result.trim().isEmpty()) {
                            Log.e("OkHttp", result);
                            ((ZanMeListView) getMvpView()).onError(result);
                            return;
                        }
                        Log.i("TAG", result);
                        // The TypeToken subclass keeps FabulousBean as BaseModel's runtime type
                        // argument for Gson.
                        Type baseType = new TypeToken<BaseModel<FabulousBean>>() {
                        }.getType();
                        BaseModel baseModel = new Gson().fromJson(result, baseType);
                        ((ZanMeListView) getMvpView()).onSuccess(baseModel);
                    } catch (IOException e) {
                        // A read failure becomes an onError call carrying the exception's toString
                        // text.
                        e.printStackTrace();
                        ((ZanMeListView) getMvpView()).onError(e.toString());
                    }

                } else {
                    // No view is attached, so the body is closed without being read.
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {


                // Uses the exception message when it is non-empty, otherwise the exception's
                // toString.
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((ZanMeListView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
