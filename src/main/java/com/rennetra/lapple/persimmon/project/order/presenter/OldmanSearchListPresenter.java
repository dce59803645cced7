/*
 * Drives an OldmanSearchListView with two POST requests through NetManager: getOrderList fetches
 * tbank/oldman/list and collectoldman sends to tbank/oldman/collect/operate. The list reply is
 * parsed into BaseModel<OldmanSearchListBean> and goes to onSuccess/onError. The collect reply is
 * parsed as a raw BaseModel and goes to oncollectSuccess/oncollectError, keeping the two outcomes
 * apart. In both, blank bodies and read failures count as errors, and network errors reach the
 * same error callback with a message string. The view is fetched when each callback runs, so
 * results arriving after detachment are dropped.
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
import com.rennetra.lapple.persimmon.bean.order.OldmanSearchListBean;
import com.rennetra.lapple.persimmon.project.order.view.OldmanSearchListView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 老人列表 presenter
 */

public class OldmanSearchListPresenter extends BasePresenter<OldmanSearchListView> {

    /**
     * Context passed to each request and its subscriber.
     */
    private Context mContext;

    public OldmanSearchListPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Posts map to tbank/oldman/list; results are delivered through onSuccess and onError.
     */
    public void getOrderList(Map<String, Object> map) {

        NetManager.getInstance().post(mContext, map, "tbank/oldman/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // Nothing is read or delivered once the view is detached; the body is closed.
                if (getMvpView() == null) {
                    responseBody.close();
                }else {
                    try {
                        String resultStr = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (resultStr.trim().isEmpty()) {
                            Log.e("OkHttp", resultStr);
                            getMvpView().onError(resultStr);
                            return;
                        }
                        Log.i("TAG", resultStr);
                        // The TypeToken subclass keeps the generic argument, so the payload is
                        // bound to OldmanSearchListBean.
                        Type jsonType = new TypeToken<BaseModel<OldmanSearchListBean>>() {
                        }.getType();
                        BaseModel<OldmanSearchListBean> result = new Gson().fromJson(resultStr, jsonType);
                        getMvpView().onSuccess(result);
                    } catch (IOException e) {
                        e.printStackTrace();
                        getMvpView().onError(e.toString());
                    }
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() == null){

                }else {
                    Log.e("OkHttp", e.toString());
                    // getMessage() is sent unless it is null or empty, in which case toString() is
                    // used.
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }

            }
        });
    }


    /**
     * Posts map to tbank/oldman/collect/operate; its outcome reaches only oncollectSuccess or
     * oncollectError.
     */
    public void collectoldman(Map<String, Object> map) {

        NetManager.getInstance().post(mContext, map, "tbank/oldman/collect/operate", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // With no view attached, the reply is closed unread and not delivered.
                if (getMvpView() == null) {
                    responseBody.close();
                }else {
                    try {
                        String resultStr = new String(responseBody.bytes());
                        // A blank reply is reported through oncollectError instead of being
                        // parsed.
                        if (resultStr.trim().isEmpty()) {
                            Log.e("OkHttp", resultStr);
                            getMvpView().oncollectError(resultStr);
                            return;
                        }
                        Log.i("TAG", resultStr);
                        // Raw BaseModel gives Gson no type argument, so only the model's own
                        // declared fields are bound to concrete classes.
                        Type jsonType = new TypeToken<BaseModel>() {
                        }.getType();
                        BaseModel result = new Gson().fromJson(resultStr, jsonType);
                        getMvpView().oncollectSuccess(result);
                    } catch (IOException e) {
                        e.printStackTrace();
                        getMvpView().oncollectError(e.toString());
                    }
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() == null){

                }else {
                    Log.e("OkHttp", e.toString());
                    getMvpView().oncollectError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }

            }
        });
    }

}
