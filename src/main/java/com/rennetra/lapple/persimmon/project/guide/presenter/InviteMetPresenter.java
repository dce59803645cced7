/*
 * Posts the two requests behind the organization invite screen, one fetching the invite list and
 * one operating on an invite, and reports results to the attached InviteMeView. Each response body
 * is read as text; blank text goes to the error callback, and other text is parsed by Gson into a
 * BaseModel of that endpoint's bean type and passed to the success callback. Listing uses
 * onSuccess and onError, while operating uses onOperateSuccess and onOperateError, so one screen
 * can run both and still tell their results apart. When the view has detached, errors are dropped
 * and bodies are closed unread.
 */
package com.rennetra.lapple.persimmon.project.guide.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.msg.FriendsOperateReturnBean;
import com.rennetra.lapple.persimmon.bean.msg.MessageOrganizeInviteListModle;
import com.rennetra.lapple.persimmon.project.guide.view.InviteMeView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class InviteMetPresenter extends BasePresenter {
    /**
     * Shared by both requests, for the network call and for each subscriber.
     */
    private Context mContext;
    public InviteMetPresenter(Context context) {
        mContext=context;
    }

    /**
     * Fetches the invite list; the reply is parsed into BaseModel<MessageOrganizeInviteListModle>.
     */
    public void messageOrganizeInviteList(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "message/organize/invite/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // A null view means the screen detached, so the error is dropped; otherwise
                // e.toString() stands in when the message is empty.
                if (getMvpView() != null) {
                    // An error without a message is not logged, but the view is still told.
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    ((InviteMeView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        // Decodes the whole body at once with the platform default charset, UTF-8
                        // on Android.
                        String string = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (string.trim().isEmpty()) {
                            Log.e("OkHttp", string);
                            ((InviteMeView) getMvpView()).onError(string);
                        } else {
                            Log.i("TAG", string);
                            // The TypeToken subclass keeps the generic argument at runtime so Gson
                            // fills the inner bean type.
                            Type type = new TypeToken<BaseModel<MessageOrganizeInviteListModle>>() {
                            }.getType();
                            BaseModel mBaseModel = new Gson().fromJson(string, type);
                            ((InviteMeView) getMvpView()).onSuccess(mBaseModel);
                        }
                    } catch (IOException e) {
                        // An IOException while reading is printed and passed to the view.
                        e.printStackTrace();
                        ((InviteMeView) getMvpView()).onError(e.getMessage());
                    }
                } else {
                    // With no view to receive it, the body is closed unread so OkHttp can release
                    // the connection.
                    responseBody.close();
                }
            }
        });
    }

    /**
     * Operates on an invite with the parameters in the map; the reply is parsed into
     * BaseModel<FriendsOperateReturnBean>.
     */
    public void messageOrganizeInviteOperate(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "message/organize/invite/operate", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    // An empty message skips the log, and e.toString() is sent to onOperateError
                    // in its place.
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    ((InviteMeView) getMvpView()).onOperateError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String string = new String(responseBody.bytes());
                        // A blank or whitespace-only body is logged and sent to onOperateError as
                        // that same blank text.
                        if (string.trim().isEmpty()) {
                            Log.e("OkHttp", string);
                            ((InviteMeView) getMvpView()).onOperateError(string);
                        } else {
                            Log.i("TAG", string);
                            Type type = new TypeToken<BaseModel<FriendsOperateReturnBean>>() {
                            }.getType();
                            // Gson fills only the fields whose JSON names match the bean, so
                            // fields absent from the reply stay null or at their default values.
                            BaseModel mBaseModel = new Gson().fromJson(string, type);
                            ((InviteMeView) getMvpView()).onOperateSuccess(mBaseModel);
                        }
                    } catch (IOException e) {
                        // A read failure here is also passed to the view.
                        e.printStackTrace();
                        ((InviteMeView) getMvpView()).onOperateError(e.getMessage());
                    }
                } else {
                    // No view is attached, so the body is closed without being read.
                    responseBody.close();
                }
            }
        });
    }
}
