/*
 * Posts the caller's parameter map to interaction/vote/create through NetManager and reports the
 * reply to the attached view. A non-blank reply is parsed with Gson into a BaseModel of
 * ChronicleDetailReturnBean and passed to onSuccess. A blank reply, a read failure or a network
 * error reaches onError as text. With no view attached, the reply body is closed unread.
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

public class VoteCreatePresenter extends BasePresenter {
    /**
     * Context passed both to NetManager.post and to the subscriber; it is held for the presenter's
     * lifetime.
     */
    private Context mContext;

    public VoteCreatePresenter(Context context) {
        this.mContext = context;
    }

    public void createvote(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "interaction/vote/create", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // With no view, the reply is dropped and the body is closed unread.
                if (getMvpView() != null) {
                    try {
                        // Reads the entire body into memory and decodes it with the platform
                        // default charset.
                        String json = new String(responseBody.bytes());

                        // A blank or whitespace-only body is reported to the view as an error.
                        if (json.trim().isEmpty()) {
                            Log.e("OkHttp", json);
                            getMvpView().onError(json);
                        } else {
                            Log.i("TAG", json);
                            // The reply is bound to ChronicleDetailReturnBean through this
                            // TypeToken, which keeps the generic argument for Gson.
                            Type type = new TypeToken<BaseModel<ChronicleDetailReturnBean>>() {
                            }.getType();
                            BaseModel<ChronicleDetailReturnBean> baseModel = new Gson().fromJson(json, type);
                            getMvpView().onSuccess(baseModel);

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        // e.toString() carries the exception's class name as well as its message.
                        getMvpView().onError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // An error with a null or empty message is reported by its string form.
                if (getMvpView() != null) {
                    String msg = TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage();
                    Log.e("OkHttp", msg);
                    getMvpView().onError(msg);
                }

            }
        });

    }
}
