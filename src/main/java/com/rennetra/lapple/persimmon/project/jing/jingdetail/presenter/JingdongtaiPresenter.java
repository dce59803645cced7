/*
 * Loads activity feeds, one for an organize and one for a user, and passes each parsed reply to
 * the presenter's view. Both methods post the caller's params through NetManager and parse in a
 * MyBaseSubscriber. The body is turned into a string, blank text is reported as an error, and Gson
 * turns the rest into a typed BaseModel. Unlike the other presenters here, the view is called
 * through getMvpView() without a cast, and both feeds' replies reach the same onSuccess and
 * onError callbacks. The constructor's Context is the only state.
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
import com.rennetra.lapple.persimmon.bean.activity.ActivityOrganizeListBean;
import com.rennetra.lapple.persimmon.bean.user.UserActivityListReturnBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class JingdongtaiPresenter extends BasePresenter {


    /**
     * Set once in the constructor and reused by both requests and their subscribers.
     */
    private Context mContext;

    public JingdongtaiPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 组织活动动态
     */
    public void organizeActivity(Map<String, Object> params) {
        // Posts to the organize activity endpoint; the reply is delivered through the subscriber,
        // not returned.
        NetManager.getInstance().post(mContext, params, "organize/activity/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // A detached view makes the response get discarded and the body closed unread.
                if (getMvpView() != null) {
                    try {
                        String result = new String(responseBody.bytes());

                        // A blank body is logged and reported to the view as an error.
                        if (result.trim().isEmpty()) {
                            Log.e("OkHttp", result);
                            getMvpView().onError(result);
                            return;
                        }
                        Log.i("TAG", result);
                        // The TypeToken subclass keeps ActivityOrganizeListBean through erasure,
                        // so Gson binds data to it.
                        Type type = new TypeToken<BaseModel<ActivityOrganizeListBean>>() {
                        }.getType();
                        BaseModel<ActivityOrganizeListBean> temMode = new Gson().fromJson(result, type);
                        getMvpView().onSuccess(temMode);
                    } catch (IOException e1) {
                        // Only IOException from reading is caught; Gson parse exceptions are
                        // unchecked and are not handled here.
                        e1.printStackTrace();
                        getMvpView().onError(e1.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    // Prefers the message when it has text, else toString, so a null message still
                    // yields the exception's class name.
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    /**
     * 用户活动动态
     * */
    public void userActivity(Map<String, Object> params) {
        // Same flow for the user feed, using the same onSuccess and onError callbacks as
        // organizeActivity.
        NetManager.getInstance().post(mContext, params, "user/activity/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String result = new String(responseBody.bytes());

                        if (result.trim().isEmpty()) {
                            Log.e("OkHttp", result);
                            getMvpView().onError(result);
                            return;
                        }
                        Log.i("TAG", result);
                        // Gson binds data as UserActivityListReturnBean.
                        Type type = new TypeToken<BaseModel<UserActivityListReturnBean>>() {
                        }.getType();
                        BaseModel<UserActivityListReturnBean> temMode = new Gson().fromJson(result, type);
                        getMvpView().onSuccess(temMode);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        getMvpView().onError(e1.toString());
                    }
                } else {
                    // Closed because no callback reads the body once the view is gone.
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
