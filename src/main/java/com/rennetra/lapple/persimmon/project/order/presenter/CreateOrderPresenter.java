/*
 * Backs the order-creation screen with two independent POST requests through NetManager:
 * getdurationlist fetches tbank/duration/list and createOrder submits to tbank/order/create. Both
 * read the reply body as text, treat blank text as an error and parse the rest with Gson. They
 * report to separate pairs of view callbacks, onSuccess/onError for the list and
 * onCreateSuccess/onCreateError for creation, so the view can tell the two results apart. Neither
 * method depends on the other having run first. The attached CreateOrderView is looked up when
 * each callback fires; if it is gone, results are dropped.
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
import com.rennetra.lapple.persimmon.bean.tbank.TbankDurationListReturnBean;
import com.rennetra.lapple.persimmon.project.order.view.CreateOrderView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * create_order presenter
 */

public class CreateOrderPresenter extends BasePresenter<CreateOrderView> {

    /**
     * Context passed to every request and subscriber created by either method.
     */
    private Context mContext;

    public CreateOrderPresenter(Context mContext) {
        this.mContext = mContext;
    }

    public void getdurationlist(Map<String, Object> map) {

        NetManager.getInstance().post(mContext, map, "tbank/duration/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // No attached view means no delivery, and the body is closed unread.
                if (getMvpView() == null) {
                    responseBody.close();
                } else {
                    try {
                        String resultStr = new String(responseBody.bytes());
                        // A blank reply is not parsed; it is reported to the view as an error.
                        if (resultStr.trim().isEmpty()) {
                            Log.e("OkHttp", resultStr);
                            getMvpView().onError(resultStr);
                            return;
                        }
                        Log.i("TAG", resultStr);
                        // The TypeToken subclass keeps BaseModel's type argument, so the list
                        // payload is bound to TbankDurationListReturnBean.
                        Type jsonType = new TypeToken<BaseModel<TbankDurationListReturnBean>>() {
                        }.getType();
                        BaseModel<TbankDurationListReturnBean> result = new Gson().fromJson(resultStr, jsonType);
                        getMvpView().onSuccess(result);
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
                    // Uses getMessage() unless it is null or empty, in which case toString() is
                    // sent.
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }

            }
        });
    }


    /**
     * Submits the order fields in map; the result goes to onCreateSuccess or onCreateError, never
     * to the list callbacks.
     */
    public void createOrder(Map<String, Object> map) {

        NetManager.getInstance().post(mContext, map, "tbank/order/create", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // A detached view means the reply is closed unread and nothing is delivered.
                if (getMvpView() == null) {
                    responseBody.close();
                } else {
                    try {
                        String resultStr = new String(responseBody.bytes());
                        // A blank reply goes to onCreateError rather than being parsed.
                        if (resultStr.trim().isEmpty()) {
                            Log.e("OkHttp", resultStr);
                            getMvpView().onCreateError(resultStr);
                            return;
                        }
                        Log.i("TAG", resultStr);
                        // Raw BaseModel is used, so Gson binds no type argument; only the model's
                        // own declared fields get concrete classes.
                        Type jsonType = new TypeToken<BaseModel>() {
                        }.getType();
                        BaseModel result = new Gson().fromJson(resultStr, jsonType);
                        getMvpView().onCreateSuccess(result);
                    } catch (IOException e) {
                        e.printStackTrace();
                        getMvpView().onCreateError(e.toString());
                    }
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() == null) {

                } else {
                    Log.e("OkHttp", e.toString());
                    getMvpView().onCreateError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }

            }
        });
    }

}
