/*
 * Loads an organize's member list and lets managers change a member's tag or remove a member,
 * reporting each result to a JingMemberView. Every method posts the caller's params map through
 * NetManager and parses the reply in its own MyBaseSubscriber. There the body becomes a string,
 * blank text is reported as an error, and Gson turns the rest into a typed BaseModel. List, tag
 * and delete each have their own success and error callbacks on the view. The constructor's
 * Context is the only state, and it is passed to every request and subscriber.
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
import com.rennetra.lapple.persimmon.bean.organize.DeleteOrganizeMemberReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeMemberListReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeMemberTagReturnBean;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingMemberView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class JingMemberPresenter extends BasePresenter {

    /**
     * Never reassigned after construction; each request and each subscriber receives it.
     */
    private Context mContext;

    public JingMemberPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 查看镜友
     * */
    public void organizeMemberList(Map<String, Object> params){
        // Same endpoint and same bean as the member list in JingAdminSwitchPresenter, but the
        // results go to a JingMemberView.
        NetManager.getInstance().post(mContext, params, "organize/member/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // A detached view makes the response get discarded and the body closed unread.
                if (getMvpView() != null) {
                    try {
                        // Reads the whole body and decodes it with the platform default charset
                        // before the blank check.
                        String result = new String(responseBody.bytes());

                        // A blank body is logged and reported to the view as an error.
                        if (result.trim().isEmpty()) {
                            Log.e("OkHttp", result);
                            ((JingMemberView) getMvpView()).onError(result);
                            return;
                        }
                        Log.i("TAG", result);
                        // The anonymous TypeToken subclass keeps OrganizeMemberListReturnBean
                        // through erasure, so Gson binds data to it.
                        Type type = new TypeToken<BaseModel<OrganizeMemberListReturnBean>>() {
                        }.getType();
                        BaseModel<OrganizeMemberListReturnBean> temMode = new Gson().fromJson(result, type);
                        ((JingMemberView) getMvpView()).onSuccess(temMode);
                    } catch (IOException e1) {
                        // Only IOException from reading lands here; Gson parse exceptions are
                        // unchecked and are not caught in this method.
                        e1.printStackTrace();
                        ((JingMemberView) getMvpView()).onError(e1.toString());
                    }
                } else {
                    // No callback reads the body on this branch, so it is closed here.
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Uses the message when it has text, else toString; for example, an error with a
                // null message reaches the view as its class name.
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((JingMemberView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    /**
     * 组织成员标签修改
     * */
    public void editMemberTag (Map<String,Object> params){
            // Tag edits report only through onMemberTagSuccess and onMemberTagError, kept apart
            // from the list's callbacks.
            NetManager.getInstance().post(mContext, params, "organize/member/tag", new MyBaseSubscriber<ResponseBody>(mContext) {
                @Override
                public void onNext(ResponseBody responseBody) {
                    if (getMvpView() != null) {
                        try {
                            String result = new String(responseBody.bytes());

                            if (result.trim().isEmpty()) {
                                // The blank text itself is the message that onMemberTagError
                                // receives.
                                Log.e("OkHttp", result);
                                ((JingMemberView) getMvpView()).onMemberTagError(result);
                                return;
                            }
                            Log.i("TAG", result);
                            // Gson binds data as OrganizeMemberTagReturnBean.
                            Type type = new TypeToken<BaseModel<OrganizeMemberTagReturnBean>>() {
                            }.getType();
                            BaseModel<OrganizeMemberTagReturnBean> temMode = new Gson().fromJson(result, type);
                            ((JingMemberView) getMvpView()).onMemberTagSuccess(temMode);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            ((JingMemberView) getMvpView()).onMemberTagError(e1.toString());
                        }
                    } else {
                        responseBody.close();
                    }
                }

                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    if (getMvpView() != null) {
                        Log.e("OkHttp", e.toString());
                        ((JingMemberView) getMvpView()).onMemberTagError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                    }
                }
            });

        }

    /**
     * 组织管理人员删除成员
     * */
    public void deleteMember(Map<String,Object> params){
            // Removal results use onMemberDeleteSuccess and onMemberDeleteError on both the read
            // path and the request-error path.
            NetManager.getInstance().post(mContext, params, "organize/member/delete", new MyBaseSubscriber<ResponseBody>(mContext) {
                @Override
                public void onNext(ResponseBody responseBody) {
                    if (getMvpView() != null) {
                        try {
                            String result = new String(responseBody.bytes());

                            if (result.trim().isEmpty()) {
                                Log.e("OkHttp", result);
                                ((JingMemberView) getMvpView()).onMemberDeleteError(result);
                                return;
                            }
                            Log.i("TAG", result);
                            // Gson binds data as DeleteOrganizeMemberReturnBean.
                            Type type = new TypeToken<BaseModel<DeleteOrganizeMemberReturnBean>>() {
                            }.getType();
                            BaseModel<DeleteOrganizeMemberReturnBean> temMode = new Gson().fromJson(result, type);
                            ((JingMemberView) getMvpView()).onMemberDeleteSuccess(temMode);
                        } catch (IOException e1) {
                            // Read failures are reported through onMemberDeleteError.
                            e1.printStackTrace();
                            ((JingMemberView) getMvpView()).onMemberDeleteError(e1.toString());
                        }
                    } else {
                        responseBody.close();
                    }
                }

                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    // If the view is gone, the error is neither logged nor reported.
                    if (getMvpView() != null) {
                        Log.e("OkHttp", e.toString());
                        ((JingMemberView) getMvpView()).onMemberDeleteError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                    }
                }
            });
        }
}
