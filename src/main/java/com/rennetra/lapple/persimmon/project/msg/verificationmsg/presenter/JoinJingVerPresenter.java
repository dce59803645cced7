/*
 * Requests the list of organisation join applications and submits an operation on one application,
 * posting the caller's parameters to a separate path for each through NetManager. Each reply is
 * read as text, logged, and parsed by Gson into a BaseModel around the matching organisation
 * return bean. It is then delivered to the JoinJingVerView: list outcomes through onSuccess or
 * onError, and operation outcomes through onOperateSuccess or onOperateError. Nothing is delivered
 * while getMvpView is null.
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
import com.rennetra.lapple.persimmon.bean.organize.OperateOrganizeInviteReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeInviteApplyListReturnBean;
import com.rennetra.lapple.persimmon.project.msg.verificationmsg.view.JoinJingVerView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class JoinJingVerPresenter extends BasePresenter {
    /**
     * Shared by both requests: it is given to NetManager and to each subscriber.
     */
    private Context mContext;

    public JoinJingVerPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The caller builds the parameter map, and this method sends it unchanged.
     */
    public void getjoinjingList(Map<String, Object> valueMap) {
        NetManager.getInstance().post(mContext, valueMap, "organize/apply/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody message) {
                // Once the view has detached, the response is skipped and the body is closed
                // unread.
                if (getMvpView() != null) {

                    BaseModel<OrganizeInviteApplyListReturnBean> bean;

                    try {
                        // The body is decoded in full using the platform default charset.
                        String messgaer = new String(message.bytes());


                        // Whitespace-only bodies are logged and reported to the view as an error.
                        if (messgaer.trim().isEmpty()) {
                            Log.e("OkHttp", messgaer);
                            ((JoinJingVerView) getMvpView()).onError(messgaer);
                            return;
                        }
                        Log.i("TAG", messgaer);

                        // The TypeToken keeps the full generic type, so Gson fills the list return
                        // bean inside BaseModel instead of producing an untyped map.
                        Type type = new TypeToken<BaseModel<OrganizeInviteApplyListReturnBean>>() {
                        }.getType();
                        bean = new Gson().fromJson(messgaer, type);

                        ((JoinJingVerView) getMvpView()).onSuccess(bean);

                    } catch (IOException e) {
                        // Only an IOException from reading the body is caught here. Its toString
                        // text is passed to the view.
                        e.printStackTrace();
                        ((JoinJingVerView) getMvpView()).onError(e.toString());
                    }
                } else {
                    message.close();
                }
            }


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    // Uses the error's message if it has one, and falls back to toString when the
                    // message is null or empty.
                    Log.e("OkHttp", e.toString());
                    ((JoinJingVerView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    /**
     * Mirrors the list request against the operate path. Outcomes are routed to onOperateSuccess
     * or onOperateError so they are not confused with list outcomes.
     */
    public void getagressApply(Map<String, Object> valueMap){
        NetManager.getInstance().post(mContext, valueMap, "organize/apply/operate", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody message) {
                // With no attached view, the reply is ignored and its body closed unread.
                if (getMvpView() != null) {

                    BaseModel<OperateOrganizeInviteReturnBean> bean;

                    try {
                        String messgaer = new String(message.bytes());


                        // An empty or whitespace-only reply is reported through onOperateError,
                        // with the blank text as the message.
                        if (messgaer.trim().isEmpty()) {
                            Log.e("OkHttp", messgaer);
                            ((JoinJingVerView) getMvpView()).onOperateError(messgaer);
                            return;
                        }
                        Log.i("TAG", messgaer);

                        // Parsed into OperateOrganizeInviteReturnBean inside BaseModel. The
                        // TypeToken keeps that nested type despite erasure.
                        Type type = new TypeToken<BaseModel<OperateOrganizeInviteReturnBean>>() {
                        }.getType();
                        bean = new Gson().fromJson(messgaer, type);

                        ((JoinJingVerView) getMvpView()).onOperateSuccess(bean);

                    } catch (IOException e) {
                        // A failed read is logged and its toString is given to onOperateError.
                        e.printStackTrace();
                        ((JoinJingVerView) getMvpView()).onOperateError(e.toString());
                    }
                } else {
                    message.close();
                }
            }


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    // Falls back to toString when the error carries no message.
                    Log.e("OkHttp", e.toString());
                    ((JoinJingVerView) getMvpView()).onOperateError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
