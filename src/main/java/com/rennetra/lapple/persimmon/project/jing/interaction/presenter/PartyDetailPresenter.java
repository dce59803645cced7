/*
 * Drives a party detail screen with two independent requests through the shared NetManager:
 * geteparty loads details from interaction/party/detail and joinparty posts to
 * interaction/party/join. Each subscriber reads the reply as text and sends a blank reply or a
 * read failure to an error callback. Otherwise it parses the JSON with Gson for a success
 * callback. Detail results go to onSuccess and onError, join results go to onJoinSuccess and
 * onJoinError, and every callback casts the attached view to PartyDetailView. Replies that arrive
 * after the view detaches are closed unread.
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
import com.rennetra.lapple.persimmon.bean.organize.PartyDetailReturnBean;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.PartyDetailView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class PartyDetailPresenter extends BasePresenter {
    /**
     * Context handed to each NetManager.post call and to each subscriber.
     */
    private Context mContext;

    public PartyDetailPresenter(Context context) {
        this.mContext = context;
    }

    public void geteparty(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "interaction/party/detail", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // With no view, the reply is dropped and the body is closed unread.
                if (getMvpView() != null) {
                    try {
                        String json = new String(responseBody.bytes());

                        // A blank or whitespace-only body is reported to the view as an error.
                        if (json.trim().isEmpty()) {
                            Log.e("OkHttp", json);
                            ((PartyDetailView)getMvpView()).onError(json);
                        } else {
                            Log.i("TAG", json);
                            // The TypeToken subclass keeps the generic argument, so Gson fills the
                            // payload as a PartyDetailReturnBean instead of a generic map.
                            Type type = new TypeToken<BaseModel<PartyDetailReturnBean>>() {
                            }.getType();
                            BaseModel<PartyDetailReturnBean> baseModel = new Gson().fromJson(json, type);
                            ((PartyDetailView)getMvpView()).onSuccess(baseModel);

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        ((PartyDetailView)getMvpView()).onError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((PartyDetailView)getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }

            }
        });

    }

    /**
     * The parameter map is sent as given, and the view learns the outcome only through the join
     * callbacks, never through onSuccess or onError.
     */
    public void joinparty(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "interaction/party/join", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String json = new String(responseBody.bytes());

                        // A blank or whitespace-only reply goes to onJoinError carrying that blank
                        // text itself.
                        if (json.trim().isEmpty()) {
                            Log.e("OkHttp", json);
                            ((PartyDetailView)getMvpView()).onJoinError(json);
                        } else {
                            Log.i("TAG", json);
                            // A raw BaseModel token binds no bean type, so any payload field is
                            // left to Gson's default mapping of untyped values.
                            Type type = new TypeToken<BaseModel>() {
                            }.getType();
                            BaseModel baseModel = new Gson().fromJson(json, type);
                            ((PartyDetailView)getMvpView()).onJoinSuccess(baseModel);

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        ((PartyDetailView)getMvpView()).onJoinError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Casting the view to PartyDetailView throws ClassCastException if the attached
                // view does not implement it; the same holds for every callback in this class.
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((PartyDetailView)getMvpView()).onJoinError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }

            }
        });

    }
}
