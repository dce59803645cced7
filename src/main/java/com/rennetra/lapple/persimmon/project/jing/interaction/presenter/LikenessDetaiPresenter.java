/*
 * Drives the likeness detail screen with two posts through NetManager: one fetches the likeness
 * detail, the other joins it. Each subscriber reads the body as text, treats blank text as a
 * failure, and otherwise parses it with Gson. Detail replies become
 * BaseModel<LikenessDetailReturnBean> for LikenessDetailView's onSuccess/onError. Join replies
 * become BaseModel<LikenessJoinReturnBean> for onJoinSuccess/onJoinError. The separate callback
 * pairs let a join run while the detail is still loading.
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
import com.rennetra.lapple.persimmon.bean.activity.LikenessDetailReturnBean;
import com.rennetra.lapple.persimmon.bean.activity.LikenessJoinReturnBean;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.LikenessDetailView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class LikenessDetaiPresenter extends BasePresenter {
    /**
     * Context shared by both requests and their subscribers.
     */
    private Context mContext;

    public LikenessDetaiPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Posts the params unchanged to the likeness detail endpoint; the detail arrives
     * asynchronously on the cast LikenessDetailView.
     */
    public void getlikenessdetail(Map<String, Object> params) {
        NetManager.getInstance().post(mContext, params, "interaction/likeness/detail", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody response) {
                if (getMvpView() != null) {
                    String body = null;
                    try {
                        // The String constructor is given no charset, so the platform default
                        // charset decodes the bytes.
                        body = new String(response.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (body.trim().isEmpty()) {
                            Log.e("OkHttp", body);
                            ((LikenessDetailView) getMvpView()).onError(body);
                        } else {
                            Log.i("TAG", body);
                            // The TypeToken subclass keeps the generic argument so Gson builds a
                            // LikenessDetailReturnBean. Malformed JSON throws an unchecked
                            // exception that escapes the IOException catch.
                            Type type = new TypeToken<BaseModel<LikenessDetailReturnBean>>() {
                            }.getType();
                            BaseModel<LikenessDetailReturnBean> response1 = new Gson().fromJson(body, type);
                            ((LikenessDetailView) getMvpView()).onSuccess(response1);
                        }
                    } catch (IOException e) {
                        // Read failures reach onError as e.toString(), e.g. the exception class
                        // name plus its message.
                        e.printStackTrace();
                        ((LikenessDetailView) getMvpView()).onError(e.toString());
                    }
                } else {
                    response.close();
                }

            }


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        String body = e.getMessage();
                        // Logged only when a message exists; the view gets the message, or
                        // e.toString() when it is null or empty.
                        Log.e("OkHttp", body);
                    }
                    ((LikenessDetailView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
    /**
     * Same flow as getlikenessdetail, but it posts to the join endpoint and reports only through
     * the join callbacks.
     */
    public void joinlikeness(Map<String, Object> params) {
        NetManager.getInstance().post(mContext, params, "interaction/likeness/join", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody response) {
                if (getMvpView() != null) {
                    String body = null;
                    try {
                        body = new String(response.bytes());
                        // A blank join response is reported through onJoinError.
                        if (body.trim().isEmpty()) {
                            Log.e("OkHttp", body);
                            ((LikenessDetailView) getMvpView()).onJoinError(body);
                        } else {
                            Log.i("TAG", body);
                            // Join replies use their own bean, LikenessJoinReturnBean, unlike the
                            // detail fetch above.
                            Type type = new TypeToken<BaseModel<LikenessJoinReturnBean>>() {
                            }.getType();
                            BaseModel<LikenessJoinReturnBean> response1 = new Gson().fromJson(body, type);
                            ((LikenessDetailView) getMvpView()).onJoinSuccess(response1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((LikenessDetailView) getMvpView()).onJoinError(e.toString());
                    }
                } else {
                    // Only this branch closes the response explicitly; in the attached case
                    // bytes() has consumed the body.
                    response.close();
                }

            }


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        String body = e.getMessage();
                        // The result goes to onJoinError: the message when it is present, or
                        // e.toString() when it is null or empty.
                        Log.e("OkHttp", body);
                    }
                    ((LikenessDetailView) getMvpView()).onJoinError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
