/*
 * Posts the caller's map to tbank/order/list through NetManager and reports the outcome to an
 * attached TbankOrderListView. The body is read fully as text. Blank text becomes an onError call,
 * and other text is parsed by Gson into BaseModel<TbankOrderListReturnBean> for onSuccess. Read
 * failures and network errors also end in onError with a string. The view is looked up when each
 * callback fires, so a view detached during the request receives nothing.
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
import com.rennetra.lapple.persimmon.bean.order.TbankOrderListReturnBean;
import com.rennetra.lapple.persimmon.project.order.view.TbankOrderListView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 订单列表presenter
 */

public class TbankOrderListPresenter extends BasePresenter<TbankOrderListView> {

    /**
     * Context handed to NetManager and the subscriber on every call.
     */
    private Context mContext;

    public TbankOrderListPresenter(Context mContext) {
        this.mContext = mContext;
    }

    public void getOrderList(Map<String, Object> map) {

        NetManager.getInstance().post(mContext, map, "tbank/order/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // A detached view causes the response to be discarded unread, its body closed.
                if (getMvpView() == null) {
                    responseBody.close();
                }else {
                    try {
                        // bytes() loads the whole body into memory, and new String decodes it with
                        // the platform default charset.
                        String resultStr = new String(responseBody.bytes());
                        // A blank body is reported to the view as an error and returned early, so
                        // onSuccess never gets a result parsed from empty text.
                        if (resultStr.trim().isEmpty()) {
                            Log.e("OkHttp", resultStr);
                            getMvpView().onError(resultStr);
                            return;
                        }
                        Log.i("TAG", resultStr);
                        // The anonymous TypeToken keeps the generic argument, so Gson binds the
                        // payload to TbankOrderListReturnBean.
                        Type jsonType = new TypeToken<BaseModel<TbankOrderListReturnBean>>() {
                        }.getType();
                        BaseModel<TbankOrderListReturnBean> result = new Gson().fromJson(resultStr, jsonType);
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
                    // Uses getMessage() when it is non-empty, otherwise toString().
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }

            }
        });
    }

}
