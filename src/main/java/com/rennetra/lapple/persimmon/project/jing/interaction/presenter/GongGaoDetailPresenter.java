/*
 * Drives the announcement detail screen with two requests posted through NetManager: one fetches
 * the announcement, the other joins it. Both read the raw body, treat blank text as a failure, and
 * parse anything else with Gson into a BaseModel wrapping GonggaoDetailReturnBean. Detail results
 * go to GongGaoDetailView's onSuccess/onError and join results to onJoinSuccess/onJoinError, so
 * the two requests can overlap without mixing their callbacks. Nothing reaches the view while
 * getMvpView() returns null.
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
import com.rennetra.lapple.persimmon.bean.organize.GonggaoDetailReturnBean;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.GongGaoDetailView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class GongGaoDetailPresenter extends BasePresenter {
    /**
     * Context shared by both requests and their subscribers.
     */
    private Context mContext;

    public GongGaoDetailPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Posts the params unchanged to the detail endpoint; the result arrives asynchronously on the
     * cast GongGaoDetailView.
     */
    public void getannouncement(Map<String, Object> params) {
        NetManager.getInstance().post(mContext, params, "interaction/announcement/detail", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody response) {
                if (getMvpView() != null) {
                    String body = null;
                    try {
                        // The String constructor gets no charset, so the platform default charset
                        // decodes the bytes.
                        body = new String(response.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (body.trim().isEmpty()) {
                            Log.e("OkHttp", body);
                            ((GongGaoDetailView) getMvpView()).onError(body);
                        } else {
                            Log.i("TAG", body);
                            // The TypeToken subclass keeps the generic argument so Gson builds
                            // GonggaoDetailReturnBean rather than a map. Invalid JSON throws an
                            // unchecked exception that escapes the IOException catch.
                            Type type = new TypeToken<BaseModel<GonggaoDetailReturnBean>>() {
                            }.getType();
                            BaseModel<GonggaoDetailReturnBean> response1 = new Gson().fromJson(body, type);
                            ((GongGaoDetailView) getMvpView()).onSuccess(response1);
                        }
                    } catch (IOException e) {
                        // Read failures reach onError as e.toString().
                        e.printStackTrace();
                        ((GongGaoDetailView) getMvpView()).onError(e.toString());
                    }
                } else {
                    response.close();
                }

            }


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        // Logged only when a message exists; the view receives the message, or
                        // e.toString() when it is null or empty.
                        String body = e.getMessage();
                        Log.e("OkHttp", body);
                    }
                    ((GongGaoDetailView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
    /**
     * Same flow as getannouncement, but every outcome is reported through the join callbacks,
     * never through onSuccess/onError.
     */
    public void joinGonggao(Map<String, Object> params) {
        NetManager.getInstance().post(mContext, params, "interaction/announcement/join", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody response) {
                if (getMvpView() != null) {
                    String body = null;
                    try {
                        body = new String(response.bytes());
                        // A blank join response is reported through onJoinError.
                        if (body.trim().isEmpty()) {
                            Log.e("OkHttp", body);
                            ((GongGaoDetailView) getMvpView()).onJoinError(body);
                        } else {
                            Log.i("TAG", body);
                            // The join reply is parsed with the same GonggaoDetailReturnBean type
                            // as the detail fetch, so onJoinSuccess receives the same model shape.
                            Type type = new TypeToken<BaseModel<GonggaoDetailReturnBean>>() {
                            }.getType();
                            BaseModel<GonggaoDetailReturnBean> response1 = new Gson().fromJson(body, type);
                            ((GongGaoDetailView) getMvpView()).onJoinSuccess(response1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((GongGaoDetailView) getMvpView()).onJoinError(e.toString());
                    }
                } else {
                    // Only this branch closes the response explicitly; otherwise bytes() has
                    // consumed the body.
                    response.close();
                }

            }


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        String body = e.getMessage();
                        // Falls back to e.toString() when the message is null or empty, and
                        // delivers the result to onJoinError.
                        Log.e("OkHttp", body);
                    }
                    ((GongGaoDetailView) getMvpView()).onJoinError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
