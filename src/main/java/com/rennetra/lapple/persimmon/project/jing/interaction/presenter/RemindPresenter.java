/*
 * Posts the caller's parameter map to interaction/chronicle/remind/list through NetManager and
 * reports to the attached view. A non-blank reply is parsed with Gson into a BaseModel of
 * RemindListReturnBean and passed to onSuccess. A blank reply, a read failure or a network error
 * goes to onError as text. Replies that arrive with no view attached are closed unread.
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
import com.rennetra.lapple.persimmon.bean.organize.RemindListReturnBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class RemindPresenter extends BasePresenter {
    /**
     * Context passed both to NetManager.post and to the subscriber; it is held for the presenter's
     * lifetime.
     */
    private Context mContext;

    public RemindPresenter(Context context) {
        this.mContext = context;
    }

    public void geteparty(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "interaction/chronicle/remind/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // With no view, the reply is dropped and the body is closed unread.
                if (getMvpView() != null) {
                    try {
                        String json = new String(responseBody.bytes());

                        // A blank or whitespace-only body is reported to the view as an error.
                        if (json.trim().isEmpty()) {
                            Log.e("OkHttp", json);
                            getMvpView().onError(json);
                        } else {
                            Log.i("TAG", json);
                            // The TypeToken subclass keeps the generic argument through erasure,
                            // so the payload becomes a RemindListReturnBean rather than a generic
                            // map.
                            Type type = new TypeToken<BaseModel<RemindListReturnBean>>() {
                            }.getType();
                            // Gson throws an unchecked exception for malformed JSON, which is not
                            // an IOException and so escapes the handler below.
                            BaseModel<RemindListReturnBean> baseModel = new Gson().fromJson(json, type);
                            getMvpView().onSuccess(baseModel);

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        getMvpView().onError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    // Falls back to the error's string form when its message is null or empty.
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }

            }
        });

    }
}
