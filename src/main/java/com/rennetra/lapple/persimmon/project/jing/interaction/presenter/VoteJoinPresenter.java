/*
 * Backs a vote screen with two requests through NetManager: getvotedetail posts to
 * interaction/vote/detail and joidvote posts to interaction/vote/join, each with a caller-built
 * map. Both parse a non-blank reply with Gson into a BaseModel of VoteDetaiReturnBean. Detail
 * results go to onSuccess or onError, and join results go to onJoinSuccess or onJoinError. Every
 * callback casts the attached view to VoteJoidView, and a reply that arrives with no view attached
 * is closed unread. The two requests share no state beyond the context, so either may be called
 * first.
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
import com.rennetra.lapple.persimmon.bean.activity.VoteDetaiReturnBean;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.VoteJoidView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class VoteJoinPresenter extends BasePresenter {
    /**
     * Context handed to each NetManager.post call and to each subscriber.
     */
    private Context mContext;

    public VoteJoinPresenter(Context context) {
        this.mContext = context;
    }

    public void getvotedetail(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "interaction/vote/detail", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // With no view, the reply is dropped and the body is closed unread.
                if (getMvpView() != null) {
                    try {
                        String json = new String(responseBody.bytes());

                        // A blank or whitespace-only body is reported to the view as an error.
                        if (json.trim().isEmpty()) {
                            Log.e("OkHttp", json);
                            ((VoteJoidView)getMvpView()).onError(json);
                        } else {
                            Log.i("TAG", json);
                            // The TypeToken subclass keeps the generic argument, so Gson fills the
                            // payload as a VoteDetaiReturnBean instead of a generic map.
                            Type type = new TypeToken<BaseModel<VoteDetaiReturnBean>>() {
                            }.getType();
                            BaseModel<VoteDetaiReturnBean> baseModel = new Gson().fromJson(json, type);
                            ((VoteJoidView)getMvpView()).onSuccess(baseModel);

                        }

                    } catch (IOException e) {
                        // e.toString() gives the exception's class name along with its message.
                        e.printStackTrace();
                        ((VoteJoidView)getMvpView()).onError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Falls back to e.toString() when the message is null or empty, unlike the error
                // handler in joidvote, which sends an empty string in that case.
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((VoteJoidView)getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }

            }
        });

    }
    /**
     * The join reply is parsed into the same VoteDetaiReturnBean payload as the detail request but
     * is delivered through onJoinSuccess.
     */
    public void joidvote(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "interaction/vote/join", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        // Reads the whole body into memory and decodes it with the platform
                        // default charset.
                        String json = new String(responseBody.bytes());

                        // A blank body is logged and reported through onJoinError.
                        if (json.trim().isEmpty()) {
                            Log.e("OkHttp", json);
                            ((VoteJoidView)getMvpView()).onJoinError(json);
                        } else {
                            Log.i("TAG", json);
                            Type type = new TypeToken<BaseModel<VoteDetaiReturnBean>>() {
                            }.getType();
                            // Malformed JSON makes Gson throw an unchecked exception, which the
                            // IOException handler below does not catch.
                            BaseModel<VoteDetaiReturnBean> baseModel = new Gson().fromJson(json, type);
                            ((VoteJoidView)getMvpView()).onJoinSuccess(baseModel);

                        }

                    } catch (IOException e) {
                        // A read failure is reported through onJoinError with the exception's
                        // string form.
                        e.printStackTrace();
                        ((VoteJoidView)getMvpView()).onJoinError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // An error with a null or empty message is reported with an empty message.
                if (getMvpView() != null) {
                    String message = TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage();
                    Log.e("OkHttp", message);
                    ((VoteJoidView)getMvpView()).onJoinError(message);
                }

            }
        });

    }
}
