/*
 * Posts a caller-supplied parameter map to tbank/gerocomium/list through the shared NetManager and
 * hands the outcome to an attached BeadHouseView. The reply body is read as text, and blank text
 * counts as an error. Anything else is parsed by Gson into a BaseModel wrapping
 * TbankGerocomiumListReturnBean and passed to onSuccess. Network failures and read failures both
 * end in the view's onError with a string. The view is looked up when each callback runs, so a
 * view detached during the request receives nothing.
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
import com.rennetra.lapple.persimmon.bean.tbank.TbankGerocomiumListReturnBean;
import com.rennetra.lapple.persimmon.project.order.view.BeadHouseView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 养老院列表presenter
 */

public class BeadHouseListPresenter extends BasePresenter<BeadHouseView> {

    /**
     * Context given to both the network call and its subscriber on every request; kept for the
     * presenter's lifetime.
     */
    private Context mContext;

    public BeadHouseListPresenter(Context mContext) {
        this.mContext = mContext;
    }

    public void getbeadhouseList(Map<String, Object> map) {

        NetManager.getInstance().post(mContext, map, "tbank/gerocomium/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // With no attached view the response is dropped and the body is closed unread.
                if (getMvpView() == null) {
                    responseBody.close();
                }else {
                    try {
                        String resultStr = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error, so onSuccess
                        // never gets a result parsed from empty text.
                        if (resultStr.trim().isEmpty()) {
                            Log.e("OkHttp", resultStr);
                            getMvpView().onError(resultStr);
                            return;
                        }
                        Log.i("TAG", resultStr);
                        // The anonymous TypeToken subclass keeps the generic argument, so Gson
                        // builds TbankGerocomiumListReturnBean rather than untyped maps.
                        Type jsonType = new TypeToken<BaseModel<TbankGerocomiumListReturnBean>>() {
                        }.getType();
                        BaseModel<TbankGerocomiumListReturnBean> result = new Gson().fromJson(resultStr, jsonType);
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
                    // getMessage() is preferred; when it is null or empty the exception's
                    // toString() is sent instead.
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }

            }
        });
    }
}
