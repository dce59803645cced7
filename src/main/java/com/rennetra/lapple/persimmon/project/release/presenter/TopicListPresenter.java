/*
 * Posts the caller's params to the "topic/list" path and hands the reply, parsed into a BaseModel
 * carrying a TopicListReturnBean, to the attached view's onSuccess. A blank body, a failure
 * reading the body, or a transport error reaches onError as a string. Each callback returns early
 * when no view is attached.
 */
package com.rennetra.lapple.persimmon.project.release.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.topic.TopicListReturnBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class TopicListPresenter extends BasePresenter {

    private Context mContext;

    public TopicListPresenter(Context context) {
        this.mContext = context;
    }

    public void topicList(Map<String, Object> params) {
        NetManager.getInstance().post(mContext, params, "topic/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody value) {
                // With no view attached the body is closed unread.
                if (getMvpView() == null) {
                    value.close();
                    return;
                }

                try {
                    // bytes() reads the whole body and closes it, and the bytes are decoded with
                    // the platform default charset.
                    String json = new String(value.bytes());
                    // A blank or whitespace-only body is reported to the view as an error.
                    if (json.trim().isEmpty()) {
                        Log.e("OkHttp", json);
                        getMvpView().onError(json);
                        return;
                    }
                    Log.i("TAG", json);

                    // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                    // the nested TopicListReturnBean rather than a plain map.
                    Type jsonType = new TypeToken<BaseModel<TopicListReturnBean>>() {
                    }.getType();
                    // The parsed model is held as a raw BaseModel, so onSuccess receives it
                    // without its type argument.
                    BaseModel jsonBean = new Gson().fromJson(json, jsonType);


                    getMvpView().onSuccess(jsonBean);

                } catch (IOException e) {
                    // Only a failure while reading the body lands here, and the view gets the
                    // exception's toString text.
                    e.printStackTrace();
                    getMvpView().onError(e.toString());
                }


            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {

                // This callback has no body, so nothing needs closing when no view is attached.
                if (getMvpView() == null) {
                    return;

                }

                Log.e("OkHttp", e.toString());

                // A throwable whose message is null or empty is reported by its toString form
                // instead.
                getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());


            }
        });
    }

}
