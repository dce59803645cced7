/*
 * Requests one chronicle's detail by posting the given map to interaction/chronicle/detail. It
 * reads the whole body as text, parses it with Gson into BaseModel<ChronicleDetailReturnBean> and
 * passes it to the attached view's onSuccess. Blank bodies, read failures and network errors go to
 * the view's onError instead, and nothing reaches a view that has detached.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.activity.ChronicleDetailReturnBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class ChronicleDetaiPresenter extends BasePresenter {

    /**
     * Context handed to NetManager and to the subscriber.
     */
    private Context mContext;

    public ChronicleDetaiPresenter(Context context){
        mContext = context;
    }
    /**
     * The map supplies the request parameters; results come back through the subscriber callbacks
     * rather than a return value.
     */
    public void getchronicdetail(Map<String, Object> map){
        NetManager.getInstance().post(mContext, map, "interaction/chronicle/detail", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // If the view is already detached, the body is closed unread.
                if (getMvpView() != null) {
                    try {
                        // bytes reads the entire body and closes it, so only the detached branch
                        // closes explicitly.
                        String s = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (s.trim().isEmpty()) {
                            Log.e("OkHttp", s);
                            getMvpView().onError(s);
                            return;
                        }
                        Log.i("TAG", s);
                        // The anonymous TypeToken subclass keeps the generic argument, which Gson
                        // needs to build the nested ChronicleDetailReturnBean.
                        Type objectType = new TypeToken<BaseModel<ChronicleDetailReturnBean>>() {}.getType();
                        Gson gson = new Gson();
                        BaseModel<ChronicleDetailReturnBean> data = gson.fromJson(s, objectType);
                        getMvpView().onSuccess(data);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A read failure with a null or empty message is reported as an empty
                        // string.
                        getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Errors without a message reach the view with an empty string.
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.getMessage() + "");
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
                }
            }
        });
    }
}
