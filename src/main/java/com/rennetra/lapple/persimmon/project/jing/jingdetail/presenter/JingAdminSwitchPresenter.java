/*
 * Sends two POST requests for an organize group, one for its member list and one for an admin
 * change, and hands each parsed reply to a JingAdminSwithView. Both methods follow the same path:
 * the caller's params map goes to NetManager with an endpoint path, and a MyBaseSubscriber reads
 * the raw body as a string. That subscriber rejects blank text, parses the rest with Gson into a
 * BaseModel and calls the view. The member list reports through onSuccess and onError, while the
 * switch has its own onSwitchSuccess and onSwitchError pair, so the view can tell the two replies
 * apart. The Context given to the constructor is the only state, and it is passed to each request
 * and each subscriber.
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
import com.rennetra.lapple.persimmon.bean.organize.OrganizeMemberListReturnBean;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingAdminSwithView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class JingAdminSwitchPresenter extends BasePresenter {

    /**
     * Set once by the constructor and never reassigned; every post call and every subscriber in
     * this class receives it.
     */
    private Context mContext;

    public JingAdminSwitchPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 查看镜友
     * */
    public void organizeMemberList(Map<String, Object> params){
        // Posts params unchanged to the member list endpoint; the reply comes back through the
        // subscriber callbacks below, not as a return value.
        NetManager.getInstance().post(mContext, params, "organize/member/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // The view can detach while a request is in flight. In that case the response is
                // dropped and the body is closed unread.
                if (getMvpView() != null) {
                    try {
                        // Reads the whole body into memory and decodes it with the platform
                        // default charset before any check, so the blank test below sees the full
                        // text.
                        String result = new String(responseBody.bytes());

                        // A blank body is logged and reported to the view as an error.
                        if (result.trim().isEmpty()) {
                            Log.e("OkHttp", result);
                            ((JingAdminSwithView) getMvpView()).onError(result);
                            return;
                        }
                        Log.i("TAG", result);
                        // The anonymous TypeToken subclass keeps the generic argument past
                        // erasure, so Gson binds the data field as OrganizeMemberListReturnBean
                        // rather than as a generic map.
                        Type type = new TypeToken<BaseModel<OrganizeMemberListReturnBean>>() {
                        }.getType();
                        BaseModel<OrganizeMemberListReturnBean> temMode = new Gson().fromJson(result, type);
                        ((JingAdminSwithView) getMvpView()).onSuccess(temMode);
                    } catch (IOException e1) {
                        // Read failures are printed and reported to the view as an error.
                        e1.printStackTrace();
                        ((JingAdminSwithView) getMvpView()).onError(e1.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            // For request-layer failures the view gets the exception message when it has text,
            // else its toString; an error whose message is null therefore reaches the view as its
            // class name.
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((JingAdminSwithView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    /**
     * 群主更换
     * */
    public void switchAdmin(Map<String, Object> params){
        // Same flow as the member list, but success goes to onSwitchSuccess and every failure path
        // goes to onSwitchError.
        NetManager.getInstance().post(mContext, params, "organize/admin/switch", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String result = new String(responseBody.bytes());

                        if (result.trim().isEmpty()) {
                            // The blank string itself is passed on as the message, so the view
                            // receives empty or whitespace-only text.
                            Log.e("OkHttp", result);
                            ((JingAdminSwithView) getMvpView()).onSwitchError(result);
                            return;
                        }
                        Log.i("TAG", result);
                        // BaseModel is used raw with no type argument, so any payload field in the
                        // reply is not bound to a bean class; only the wrapper's own fields are
                        // typed.
                        Type type = new TypeToken<BaseModel>() {
                        }.getType();
                        BaseModel temMode = new Gson().fromJson(result, type);
                        ((JingAdminSwithView) getMvpView()).onSwitchSuccess(temMode);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        ((JingAdminSwithView) getMvpView()).onSwitchError(e1.toString());
                    }
                } else {
                    // Nothing reads the body on this branch, so it is closed here rather than left
                    // open.
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((JingAdminSwithView) getMvpView()).onSwitchError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
