/*
 * Runs the three actions of the verification detail screen: operating on a friend request,
 * operating on an organisation join application, and operating on an organisation invitation. Each
 * action posts the caller's parameter map to its own path through NetManager, reads the reply as
 * text, logs it, and parses it with Gson into a BaseModel around the matching return bean. Each
 * action has its own pair of VerDetailView callbacks: onSuccess/onError for friends,
 * onJionSuccess/onJionError for join applications, and onInviteSuccess/onInviteError for
 * invitations. Replies are only delivered while getMvpView returns a view.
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
import com.rennetra.lapple.persimmon.bean.organize.OperateOrganizeInviteReturnBean;
import com.rennetra.lapple.persimmon.project.msg.verificationmsg.view.VerDetailView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class VerDetailPresenter extends BasePresenter {
    /**
     * Given to NetManager and to every subscriber the three actions create.
     */
    private Context mContext;

    public VerDetailPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The caller builds the parameter map, and it is sent unchanged to the friend-request operate
     * path.
     */
    public void operatefriend(Map<String, Object> valueMap) {
        NetManager.getInstance().post(mContext, valueMap, "message/friend/apply/operate", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody message) {
                // With no view the screen is gone, and the response is discarded and the body
                // closed unread.
                if (getMvpView() != null) {

                    BaseModel<FriendsOperateReturnBean> bean;

                    try {
                        // Decodes the whole body with the platform default charset.
                        String messgaer = new String(message.bytes());


                        // A blank body ends here and is reported to the view as an error.
                        if (messgaer.trim().isEmpty()) {
                            Log.e("OkHttp", messgaer);
                            ((VerDetailView) getMvpView()).onError(messgaer);
                            return;
                        }
                        Log.i("TAG", messgaer);

                        // The anonymous TypeToken keeps BaseModel's generic argument through
                        // erasure, so Gson builds a FriendsOperateReturnBean instead of a map.
                        Type type = new TypeToken<BaseModel<FriendsOperateReturnBean>>() {
                        }.getType();
                        bean = new Gson().fromJson(messgaer, type);

                        ((VerDetailView) getMvpView()).onSuccess(bean);

                    } catch (IOException e) {
                        // Only a failure while reading the body reaches this point. Its toString
                        // goes to onError.
                        e.printStackTrace();
                        ((VerDetailView) getMvpView()).onError(e.toString());
                    }
                } else {
                    message.close();
                }
            }


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    // Passes the error's message, or its toString when the message is null or
                    // empty.
                    Log.e("OkHttp", e.toString());
                    ((VerDetailView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    /**
     * Operates on an organisation join application. The steps match the friend action, but results
     * go to onJionSuccess or onJionError so the screen can tell them apart from friend results.
     */
    public void getagressApply(Map<String, Object> valueMap) {
        NetManager.getInstance().post(mContext, valueMap, "organize/apply/operate", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody message) {
                // If the view is gone when the reply arrives, the body is closed without being
                // read.
                if (getMvpView() != null) {

                    BaseModel<OperateOrganizeInviteReturnBean> bean;

                    try {
                        String messgaer = new String(message.bytes());


                        // A whitespace-only reply counts as a failure and is passed to onJionError
                        // as the blank string.
                        if (messgaer.trim().isEmpty()) {
                            Log.e("OkHttp", messgaer);
                            ((VerDetailView) getMvpView()).onJionError(messgaer);
                            return;
                        }
                        Log.i("TAG", messgaer);

                        Type type = new TypeToken<BaseModel<OperateOrganizeInviteReturnBean>>() {
                        }.getType();
                        // Parsed into OperateOrganizeInviteReturnBean inside BaseModel, the same
                        // type used for join-application operations on the list screen.
                        bean = new Gson().fromJson(messgaer, type);

                        ((VerDetailView) getMvpView()).onJionSuccess(bean);

                    } catch (IOException e) {
                        // A read failure is logged and passed to onJionError as its toString text.
                        e.printStackTrace();
                        ((VerDetailView) getMvpView()).onJionError(e.toString());
                    }
                } else {
                    message.close();
                }
            }


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    // The message is preferred, and toString is used when the message is null or
                    // empty.
                    Log.e("OkHttp", e.toString());
                    ((VerDetailView) getMvpView()).onJionError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    /**
     * Answers an organisation invitation through its own path. The reply is parsed into the same
     * FriendsOperateReturnBean type used by the friend action, but it is reported through
     * onInviteSuccess or onInviteError.
     */
    public void messageOrganizeInviteOperate(Map<String, Object> valueMap) {
        NetManager.getInstance().post(mContext, valueMap, "message/organize/invite/operate", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody message) {
                // Responses that arrive after the view detaches are discarded, and the body is
                // closed unread.
                if (getMvpView() != null) {

                    BaseModel<FriendsOperateReturnBean> bean;

                    try {
                        String messgaer = new String(message.bytes());


                        // A blank reply goes to onInviteError, with the empty text as the message.
                        if (messgaer.trim().isEmpty()) {
                            Log.e("OkHttp", messgaer);
                            ((VerDetailView) getMvpView()).onInviteError(messgaer);
                            return;
                        }
                        Log.i("TAG", messgaer);

                        // The TypeToken keeps the generic argument, so Gson fills a
                        // FriendsOperateReturnBean inside BaseModel.
                        Type type = new TypeToken<BaseModel<FriendsOperateReturnBean>>() {
                        }.getType();
                        bean = new Gson().fromJson(messgaer, type);

                        ((VerDetailView) getMvpView()).onInviteSuccess(bean);

                    } catch (IOException e) {
                        // Reading failures are logged and reported to onInviteError as their
                        // toString text.
                        e.printStackTrace();
                        ((VerDetailView) getMvpView()).onInviteError(e.toString());
                    }
                } else {
                    message.close();
                }
            }


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    // Delivers the message if it is present, and otherwise the error's toString,
                    // to onInviteError.
                    Log.e("OkHttp", e.toString());
                    ((VerDetailView) getMvpView()).onInviteError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
