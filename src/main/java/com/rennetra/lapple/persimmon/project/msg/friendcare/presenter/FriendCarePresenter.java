/*
 * Sends friend-care requests through the shared NetManager and turns each raw response body into a
 * typed BaseModel for the attached FriendCareView. The list call and the delete call follow the
 * same path. Each reads the body as a string and reports an empty body as an error; otherwise it
 * parses the body with Gson and passes the result to the success callback. Network failures and
 * read failures end in the matching error callback. A view must be attached through the base
 * presenter for any result to be delivered.
 */
package com.rennetra.lapple.persimmon.project.msg.friendcare.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.msg.FriendCareListReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeQuitBean;
import com.rennetra.lapple.persimmon.project.msg.friendcare.View.FriendCareView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class FriendCarePresenter extends BasePresenter {
    /**
     * Passed to every NetManager post and to each subscriber.
     */
    private Context mContext;

    public FriendCarePresenter(Context mContext) {
        this.mContext = mContext;
    }

    public void getFriendCareList(Map<String, Object> map) {
        // Result-list endpoint. The callback runs only while a view is attached, so responses that
        // arrive after detach are dropped and the body is closed unread.
        NetManager.getInstance().post(mContext, map, "message/friend/care/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        // bytes() reads the whole body into memory, and new String decodes it with
                        // the platform default charset.
                        String result = new String(responseBody.bytes());
                        // An empty or whitespace-only body is logged and reported to the view as
                        // an error.
                        if (result.trim().isEmpty()) {
                            Log.e("OkHttp", result);
                            ((FriendCareView) getMvpView()).onError(result);
                            return;
                        } else {
                            Log.i("TAG", result);
                            // The anonymous TypeToken subclass keeps the generic argument, so Gson
                            // fills data as a FriendCareListReturnBean rather than a plain map.
                            Type type = new TypeToken<BaseModel<FriendCareListReturnBean>>() {
                            }.getType();
                            // The parsed model is passed on whatever its return code, so the view
                            // must inspect the code itself.
                            BaseModel t = new Gson().fromJson(result, type);
                            ((FriendCareView) getMvpView()).onSuccess(t);
                        }
                    } catch (IOException e) {
                        // A failed body read is reported through onError, with the exception text
                        // as the message.
                        e.printStackTrace();
                        ((FriendCareView) getMvpView()).onError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    // Prefers the exception message and falls back to toString() when the message
                    // is null or empty.
                    Log.e("OkHttp", e.toString());
                    ((FriendCareView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    /**
     * Same flow as getFriendCareList, but against the operate endpoint; results go to the delete
     * callbacks and data is parsed as OrganizeQuitBean.
     */
    public void deletecare(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "message/friend/care/operate", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String result = new String(responseBody.bytes());
                        if (result.trim().isEmpty()) {
                            Log.e("OkHttp", result);
                            ((FriendCareView) getMvpView()).onDeleteError(result);
                            return;
                        } else {
                            Log.i("TAG", result);
                            Type type = new TypeToken<BaseModel<OrganizeQuitBean>>() {
                            }.getType();
                            BaseModel t = new Gson().fromJson(result, type);
                            ((FriendCareView) getMvpView()).onDeleteSuccess(t);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((FriendCareView) getMvpView()).onDeleteError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    // Delete failures use the same message fallback as the list call.
                    Log.e("OkHttp", e.toString());
                    ((FriendCareView) getMvpView()).onDeleteError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
