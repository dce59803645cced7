/*
 * Handles the server calls of an organize detail screen: loading an organize's detail, quitting or
 * dissolving it, inviting a member, applying to join, and liking it. Each method posts the
 * caller's params map to one endpoint through NetManager. Its MyBaseSubscriber turns the raw body
 * into a string, reports blank text as an error, parses the rest with Gson into a typed BaseModel
 * and calls a JingDetailView method. Detail and quit share onError, while invite, apply and like
 * each report through their own error callback. Invite and apply both parse into
 * InviteOrganizeMemberReturnBean, and the constructor's Context is the only state the methods
 * share.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.organize.InviteOrganizeMemberReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeDetailReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeQuitBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeZanReturnBean;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingDetailView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class JingHomePresenter extends BasePresenter {

    /**
     * Supplied once by the constructor and reused by every request and subscriber in this class.
     */
    private Context mContext;
    public JingHomePresenter(Context context) {
        this.mContext = context;
    }

    /***
     * 组织详情
     * */

    public void organizeDetail(Map<String, Object> params){
        // Posts to the detail endpoint; the result is delivered later through the subscriber
        // callbacks and is never returned.
        NetManager.getInstance().post(mContext, params, "organize/detail", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // Null once the view has detached. The body is then closed unread and no callback
                // runs.
                if (getMvpView() != null) {
                    try {
                        // Decodes the full body with the platform default charset, so the whole
                        // reply is held in memory before it is checked or parsed.
                        String result = new String(responseBody.bytes());

                        // A blank body is logged and reported to the view as an error.
                        if (result.trim().isEmpty()) {
                            Log.e("OkHttp", result);
                            ((JingDetailView) getMvpView()).onError(result);
                            return;
                        }
                        Log.i("TAG", result);
                        // An anonymous TypeToken subclass keeps the generic type through erasure,
                        // so Gson binds data as OrganizeDetailReturnBean.
                        Type type = new TypeToken<BaseModel<OrganizeDetailReturnBean>>() {
                        }.getType();
                        BaseModel<OrganizeDetailReturnBean> temMode = new Gson().fromJson(result, type);
                        ((JingDetailView) getMvpView()).onSuccess(temMode);

                    } catch (IOException e1) {
                        // Printed and reported to the view as an error.
                        e1.printStackTrace();
                        ((JingDetailView) getMvpView()).onError(e1.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            // Uses the error message when it has text, else toString, so a null or empty message
            // still gives the view non-empty text that starts with the exception's class name.
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((JingDetailView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
    /**
     *
     * 退出组织与解散组织*/
     public void quitorganize(Map<String, Object> params){
         // Leaving and dissolving go through this one endpoint; the method sends params as given
         // and does not choose between the two.
         NetManager.getInstance().post(mContext, params, "organize/quit_break", new MyBaseSubscriber<ResponseBody>(mContext) {
             @Override
             public void onNext(ResponseBody responseBody) {
                 if (getMvpView() != null) {
                     try {
                         String result = new String(responseBody.bytes());

                         if (result.trim().isEmpty()) {
                             Log.e("OkHttp", result);
                             ((JingDetailView) getMvpView()).onError(result);
                             return;
                         }
                         Log.i("TAG", result);
                         Type type = new TypeToken<BaseModel<OrganizeQuitBean>>() {
                         }.getType();
                         // Success goes to onQuitSuccess, but failures share onError with
                         // organizeDetail, so the error callback alone does not show whether the
                         // quit or the load failed.
                         BaseModel<OrganizeQuitBean> temMode = new Gson().fromJson(result, type);
                         ((JingDetailView) getMvpView()).onQuitSuccess(temMode);
                     } catch (IOException e1) {
                         // Only IOException from reading the body is caught here; Gson parse
                         // exceptions are unchecked and are not caught in this method.
                         e1.printStackTrace();
                         ((JingDetailView) getMvpView()).onError(e1.toString());
                     }
                 } else {
                     // Closed here because no callback will read the body once the view is gone.
                     responseBody.close();
                 }
             }

             @Override
             public void onError(com.tamic.novate.Throwable e) {
                 if (getMvpView() != null) {
                     Log.e("OkHttp", e.toString());
                     ((JingDetailView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                 }
             }
         });
     }

    /**
     * 邀请组织成员
     * */

    public void inviteMember(Map<String, Object> params) {
        // Invite results use onInviteSuccess and onInviteError only, on both the read path and the
        // request-error path.
        NetManager.getInstance().post(mContext, params, "organize/member/invite", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String result = new String(responseBody.bytes());

                        if (result.trim().isEmpty()) {
                            // The blank text itself becomes the message, so onInviteError receives
                            // empty or whitespace-only text.
                            Log.e("OkHttp", result);
                            ((JingDetailView) getMvpView()).onInviteError(result);
                            return;
                        }
                        Log.i("TAG", result);
                        // This is the same bean type that applyMember parses into.
                        Type type = new TypeToken<BaseModel<InviteOrganizeMemberReturnBean>>() {
                        }.getType();
                        BaseModel<InviteOrganizeMemberReturnBean> temMode = new Gson().fromJson(result, type);
                        ((JingDetailView) getMvpView()).onInviteSuccess(temMode);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        ((JingDetailView) getMvpView()).onInviteError(e1.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((JingDetailView) getMvpView()).onInviteError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });

    }

    /**
     * 申请加入组织
     * */
    public void applyMember(Map<String, Object> params){
        // Mirrors inviteMember with the apply endpoint and the onApplySuccess and onApplyError
        // callbacks.
        NetManager.getInstance().post(mContext, params, "organize/member/apply", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String result = new String(responseBody.bytes());

                        if (result.trim().isEmpty()) {
                            Log.e("OkHttp", result);
                            ((JingDetailView) getMvpView()).onApplyError(result);
                            return;
                        }
                        Log.i("TAG", result);
                        Type type = new TypeToken<BaseModel<InviteOrganizeMemberReturnBean>>() {
                        }.getType();
                        BaseModel<InviteOrganizeMemberReturnBean> temMode = new Gson().fromJson(result, type);
                        ((JingDetailView) getMvpView()).onApplySuccess(temMode);
                    } catch (IOException e1) {
                        // A read failure is reported as the exception's toString, which begins
                        // with its class name.
                        e1.printStackTrace();
                        ((JingDetailView) getMvpView()).onApplyError(e1.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((JingDetailView) getMvpView()).onApplyError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
    /**
     * 组织点赞
     * */
    public void OrgZan(Map<String, Object> params) {
        // Sends the like operation; its results use onZanSuccess and onZanError and do not touch
        // the detail callbacks.
        NetManager.getInstance().post(mContext, params, "organize/zan/operate", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String result = new String(responseBody.bytes());

                        if (result.trim().isEmpty()) {
                            Log.e("OkHttp", result);
                            ((JingDetailView) getMvpView()).onZanError(result);
                            return;
                        }
                        Log.i("TAG", result);
                        // Gson binds data as OrganizeZanReturnBean through the captured generic
                        // type.
                        Type type = new TypeToken<BaseModel<OrganizeZanReturnBean>>() {
                        }.getType();
                        BaseModel<OrganizeZanReturnBean> temMode = new Gson().fromJson(result, type);
                        ((JingDetailView) getMvpView()).onZanSuccess(temMode);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        ((JingDetailView) getMvpView()).onZanError(e1.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // With no view attached, the error is dropped without being logged.
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((JingDetailView) getMvpView()).onZanError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });

    }
}
