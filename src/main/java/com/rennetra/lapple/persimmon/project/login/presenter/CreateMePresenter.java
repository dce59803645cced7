/*
 * Sends the profile-update and role-list requests through NetManager and turns each raw reply into
 * a BaseModel for CreateMeView. Each call builds its own MyBaseSubscriber, reads the whole body as
 * a string, parses it with Gson against a TypeToken naming the expected data bean, and hands the
 * result to the matching success callback. A blank body, a failed body read or a network error
 * goes to the matching error callback instead. The view must be attached with attachView before
 * replies arrive, because every callback first checks getMvpView.
 */
package com.rennetra.lapple.persimmon.project.login.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.loginorRegister.RoleListReturnBean;
import com.rennetra.lapple.persimmon.bean.user.UserDetailReturnBean;
import com.rennetra.lapple.persimmon.project.login.view.CreateMeView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * @Description: 填写个人信息p层
 */
public class CreateMePresenter extends BasePresenter {
    /**
     * Context handed to NetManager and to each subscriber; set once in the constructor.
     */
    private Context mContext;

    public CreateMePresenter(Context mContext){
        this.mContext = mContext;
    }

    /**
     * Posts the profile fields in map via NetManager.updataUserinfo and reports the outcome
     * through the view's onSuccess or onError.
     */
    public void updataUserinfo(Map<String, Object> map){
        NetManager.getInstance().updataUserinfo(mContext, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // A null view means the presenter was detached, and the reply is then dropped
                // without notifying anyone, and the body is closed unread.
                if (getMvpView() != null) {
                    try {
                        // This decodes with the platform default charset. A blank body is logged
                        // and reported to the view as an error.
                        String jsonString = new String(responseBody.bytes());
                        if (jsonString.trim().isEmpty()) {
                            Log.e("OkHttp", jsonString);
                            ((CreateMeView) getMvpView()).onError(jsonString);
                            return;
                        }

                        Log.i("TAG", jsonString);
                        // The anonymous TypeToken subclass keeps the generic argument, so Gson
                        // fills data as a UserDetailReturnBean rather than a plain map.
                        Type type = new TypeToken<BaseModel<UserDetailReturnBean>>() {
                        }.getType();

                        BaseModel t = new Gson().fromJson(jsonString, type);
                        ((CreateMeView) getMvpView()).onSuccess(t);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((CreateMeView) getMvpView()).onError(e.toString());
                    }

                } else {
                    responseBody.close();
                }

            }

            // Network failures pass the exception message, or toString when the message is null or
            // empty.
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((CreateMeView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }

            }
        });
    }

    /**
     * Posts map to the user/role/list action and parses the reply as a RoleListReturnBean. Results
     * go to onRoleListSuccess or onRoleListError, so role-list results stay apart from the
     * profile-update callbacks.
     */
    public void getrolelist(Map<String, Object> map){
        String action = "user/role/list";
        NetManager.getInstance().post(mContext, map, action, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        // Same decoding and blank-body check as the update path, but the body is
                        // not logged on success.
                        String jsonString = new String(responseBody.bytes());
                        if (jsonString.trim().isEmpty()) {
                            Log.e("OkHttp", jsonString);
                            ((CreateMeView) getMvpView()).onRoleListError(jsonString);
                            return;
                        }
                        Type type = new TypeToken<BaseModel<RoleListReturnBean>>() {
                        }.getType();

                        BaseModel t = new Gson().fromJson(jsonString, type);
                        ((CreateMeView) getMvpView()).onRoleListSuccess(t);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((CreateMeView) getMvpView()).onRoleListError(e.toString());
                    }

                } else {
                    responseBody.close();
                }

            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((CreateMeView) getMvpView()).onRoleListError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }

            }
        });
    }
}
