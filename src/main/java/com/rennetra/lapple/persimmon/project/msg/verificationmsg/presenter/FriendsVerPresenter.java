/*
 * Loads the friend-request list and submits an operation on one request. Each posts the caller's
 * parameter map to its own server path through the shared NetManager. The response body is read
 * into a string, logged, parsed with Gson into a BaseModel wrapping the matching return bean, and
 * passed to the attached FriendsVerView. List results go through onSuccess or onError, and
 * operation results through onOperateSuccess or onOperateError. Results reach the screen only
 * while getMvpView returns a view.
 */
package com.rennetra.lapple.persimmon.project.msg.verificationmsg.presenter;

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
import com.rennetra.lapple.persimmon.bean.msg.FriendsVerListReturnBean;
import com.rennetra.lapple.persimmon.project.msg.verificationmsg.view.FriendsVerView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class FriendsVerPresenter extends BasePresenter {
    /**
     * Passed to NetManager and to every subscriber created here.
     */
    private Context mContext;

    public FriendsVerPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The map is forwarded as it is, so its keys and values are up to the caller.
     */
    public void getFriendsVerList(Map<String, Object> valueMap) { 
        NetManager.getInstance().post(mContext, valueMap, "message/friend/apply/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody message) {
                // The view may have detached before the response arrives. In that case the body is
                // closed unread.
                if (getMvpView() != null) {

                    BaseModel<FriendsVerListReturnBean> bean;

                    try {
                        // new String(bytes) decodes with the platform default charset, and the
                        // whole body is held in memory at once.
                        String messgaer = new String(message.bytes());


                        // A blank body is logged and reported to the view as an error.
                        if (messgaer.trim().isEmpty()) {
                            Log.e("OkHttp", messgaer);
                            ((FriendsVerView) getMvpView()).onError(messgaer);
                            return;
                        }
                        Log.i("TAG", messgaer);

                        // An anonymous TypeToken subclass keeps the generic type argument, which
                        // would otherwise be erased. Without it, Gson could not build the nested
                        // return bean and would fill the field with a generic map instead.
                        Type type = new TypeToken<BaseModel<FriendsVerListReturnBean>>() {
                        }.getType();
                        bean = new Gson().fromJson(messgaer, type);

                        ((FriendsVerView) getMvpView()).onSuccess(bean);

                    } catch (IOException e) {
                        // Only a failure while reading the body lands here. It is logged and given
                        // to the view as its toString text.
                        e.printStackTrace();
                        ((FriendsVerView) getMvpView()).onError(e.toString());
                    }
                } else {
                    message.close();
                }
            }


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    // The view receives the error's message, or its toString if the message is
                    // null or empty, so the view is never handed a blank string.
                    Log.e("OkHttp", e.toString());
                    ((FriendsVerView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    /**
     * Follows the same read, parse and report steps as the list request, but on the operate path
     * and through the operate callbacks, so the view can tell which request a result belongs to.
     */
    public void operatefriend(Map<String, Object> valueMap){
        NetManager.getInstance().post(mContext, valueMap, "message/friend/apply/operate", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody message) {
                // Skipped when the view has detached; in that case the body is closed without
                // being read.
                if (getMvpView() != null) {

                    BaseModel<FriendsOperateReturnBean> bean;

                    try {
                        String messgaer = new String(message.bytes());


                        // A blank body goes to onOperateError. The empty string is what gets
                        // passed along.
                        if (messgaer.trim().isEmpty()) {
                            Log.e("OkHttp", messgaer);
                            ((FriendsVerView) getMvpView()).onOperateError(messgaer);
                            return;
                        }
                        Log.i("TAG", messgaer);

                        Type type = new TypeToken<BaseModel<FriendsOperateReturnBean>>() {
                        }.getType();
                        bean = new Gson().fromJson(messgaer, type);

                        ((FriendsVerView) getMvpView()).onOperateSuccess(bean);

                    } catch (IOException e) {
                        e.printStackTrace();
                        ((FriendsVerView) getMvpView()).onOperateError(e.toString());
                    }
                } else {
                    message.close();
                }
            }


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((FriendsVerView) getMvpView()).onOperateError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
