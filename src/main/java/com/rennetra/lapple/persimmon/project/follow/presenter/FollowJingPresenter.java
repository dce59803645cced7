/*
 * Fetches two activity lists, from "user/activity/list" and "organize/activity/list". Each method
 * posts its map to its endpoint, parses a non-blank body with Gson into a BaseModel of the
 * matching list bean, and calls its own success callback on the attached FollowJingView. Blank
 * bodies, read failures and request errors go to the matching error callback. When no view is
 * attached, the body is closed and nothing is reported.
 */
package com.rennetra.lapple.persimmon.project.follow.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.activity.ActivityOrganizeListBean;
import com.rennetra.lapple.persimmon.bean.activity.ActivityUserListBean;
import com.rennetra.lapple.persimmon.project.follow.view.FollowJingView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 项目名称 Lapple
 * 类描述 关注--聚网络请求
 */
public class FollowJingPresenter extends BasePresenter {

    /**
     * Context handed to NetManager and to each subscriber.
     */
    private Context mContext;

    public FollowJingPresenter(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * User activity list: results go to onSuccess as a BaseModel of ActivityUserListBean, and
     * failures go to onError. The map's keys are passed through unchecked.
     */
    public void getuseraclist(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "user/activity/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        // Decodes the whole body with the platform default charset.
                        String content = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (content.trim().isEmpty()) {
                            Log.e("OkHttp", content);
                            ((FollowJingView) getMvpView()).onError(content);
                        } else {
                            Log.i("TAG", content);
                            Type type = new TypeToken<BaseModel<ActivityUserListBean>>() {
                            }.getType();
                            BaseModel<ActivityUserListBean> listBaseModel = new Gson().fromJson(content, type);
                            ((FollowJingView) getMvpView()).onSuccess(listBaseModel);
                        }

                    } catch (IOException e1) {
                        e1.printStackTrace();
                        ((FollowJingView) getMvpView()).onError(e1.toString());
                    }
                } else {
                    // Closes the unread body when no view is attached.
                    responseBody.close();
                }

            }


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // The error text is the message, or toString() when the message is null or empty.
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((FollowJingView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }


    /**
     * Organisation activity list: the reply is parsed as a BaseModel of ActivityOrganizeListBean
     * and goes to onOrgSuccess, and every failure path calls onOrgError. Keeping these callbacks
     * apart from the user list's lets the view tell the two requests apart.
     */
    public void getorganizeaclist(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "organize/activity/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String content = new String(responseBody.bytes());
                        if (content.trim().isEmpty()) {
                            Log.e("OkHttp", content);
                            ((FollowJingView) getMvpView()).onOrgError(content);
                        } else {
                            Log.i("TAG", content);
                            // The anonymous TypeToken subclass keeps the generic argument for
                            // Gson.
                            Type type = new TypeToken<BaseModel<ActivityOrganizeListBean>>() {
                            }.getType();
                            BaseModel<ActivityOrganizeListBean> listBaseModel = new Gson().fromJson(content, type);
                            ((FollowJingView) getMvpView()).onOrgSuccess(listBaseModel);
                        }

                    } catch (IOException e1) {
                        e1.printStackTrace();
                        ((FollowJingView) getMvpView()).onOrgError(e1.toString());
                    }
                } else {
                    responseBody.close();
                }

            }


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    // Request errors are logged in full with toString(), even when the message is
                    // empty.
                    Log.e("OkHttp", e.toString());
                    ((FollowJingView) getMvpView()).onOrgError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
