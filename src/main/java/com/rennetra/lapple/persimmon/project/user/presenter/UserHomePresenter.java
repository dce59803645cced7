/*
 * Loads data for a user detail screen and sends a watch request, reporting every outcome to a
 * UserDetailView. Each of the three methods posts the caller's map through the NetManager
 * singleton to its own path and parses the reply into a different BaseModel payload. "user/info"
 * yields UserDetailReturnBean for onSuccess, "message/user/by/openid" yields UserBean for
 * onUserByOpenSuccess, and "user/watch" yields UserWatchReturnBean for onWatchSuccess. Blank
 * bodies, read failures and transport errors go to the matching error callback of each pair. The
 * calls need no order among themselves and share only the Context given at construction.
 */
package com.rennetra.lapple.persimmon.project.user.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.user.UserDetailReturnBean;
import com.rennetra.lapple.persimmon.bean.user.UserWatchReturnBean;
import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;
import com.rennetra.lapple.persimmon.project.user.view.UserDetailView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class UserHomePresenter extends BasePresenter {
    /**
     * Assigned once in the constructor and passed to NetManager and to each subscriber.
     */
    private Context mContext;

    public UserHomePresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Asynchronous: the method returns immediately and the subscriber later calls onSuccess or
     * onError on the view if one is attached.
     */
    public void getUserDetail(Map<String,Object> map){
        NetManager.getInstance().post(mContext,map, "user/info",new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody response) {
                // Once the view is detached, nothing is delivered and the body is closed unread.
                if (getMvpView() != null) {
                    String jsonString;
                    try {
                        // Decodes with the platform default charset.
                        jsonString = new String(response.bytes());
                        // Whitespace-only replies are logged and reported to the view as an error.
                        if (jsonString.trim().isEmpty()) {
                            Log.e("OkHttp", jsonString);
                            ((UserDetailView) getMvpView()).onError(jsonString);
                        } else {
                            Log.i("TAG", jsonString);
                            Type type = new TypeToken<BaseModel<UserDetailReturnBean>>() {
                            }.getType();
                            // TypeToken carries the full generic type, so Gson builds the inner
                            // value as a UserDetailReturnBean instead of a generic map.
                            BaseModel<UserDetailReturnBean> modelBean = new Gson().fromJson(jsonString, type);
                            ((UserDetailView) getMvpView()).onSuccess(modelBean);
                        }
                    } catch (IOException e) {
                        // Reached only when reading the body fails, since bytes() is the single
                        // call here that throws IOException; the view gets e.toString().
                        e.printStackTrace();
                        ((UserDetailView) getMvpView()).onError(e.toString());
                    }
                } else {
                    response.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    // If the error's message is null or empty, the view receives e.toString()
                    // instead, so the text passed on is never blank.
                    Log.e("OkHttp", e.toString());
                    ((UserDetailView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
    /**
     * Posts to "message/user/by/openid" and reports through onUserByOpenSuccess and
     * onUserByOpenError, parsing the reply as BaseModel<UserBean> rather than the detail bean used
     * by getUserDetail.
     */
    public void getUserByopen(Map<String,Object> map){
        NetManager.getInstance().post(mContext,map, "message/user/by/openid",new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody response) {
                if (getMvpView() != null) {
                    String jsonString;
                    try {
                        // bytes() loads the full body and closes it, so the explicit close() is
                        // needed only when the view is detached and the body is never read.
                        jsonString = new String(response.bytes());
                        // Whitespace-only text such as " " counts as empty here, and that raw text
                        // is what onUserByOpenError receives.
                        if (jsonString.trim().isEmpty()) {
                            Log.e("OkHttp", jsonString);
                            ((UserDetailView) getMvpView()).onUserByOpenError(jsonString);
                        } else {
                            Log.i("TAG", jsonString);
                            Type type = new TypeToken<BaseModel<UserBean>>() {
                            }.getType();
                            BaseModel<UserBean> modelBean = new Gson().fromJson(jsonString, type);
                            ((UserDetailView) getMvpView()).onUserByOpenSuccess(modelBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((UserDetailView) getMvpView()).onUserByOpenError(e.toString());
                    }
                } else {
                    response.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((UserDetailView) getMvpView()).onUserByOpenError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    /**
     * Posts to "user/watch" and reports through onWatchSuccess and onWatchError, with the reply
     * parsed as BaseModel<UserWatchReturnBean>.
     */
    public void watchuser(Map<String,Object> map){
        NetManager.getInstance().post(mContext,map, "user/watch",new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody response) {
                if (getMvpView() != null) {
                    String jsonString;
                    try {
                        jsonString = new String(response.bytes());
                        if (jsonString.trim().isEmpty()) {
                            Log.e("OkHttp", jsonString);
                            ((UserDetailView) getMvpView()).onWatchError(jsonString);
                        } else {
                            Log.i("TAG", jsonString);
                            Type type = new TypeToken<BaseModel<UserWatchReturnBean>>() {
                            }.getType();
                            BaseModel<UserWatchReturnBean> modelBean = new Gson().fromJson(jsonString, type);
                            ((UserDetailView) getMvpView()).onWatchSuccess(modelBean);
                        }
                    } catch (IOException e) {
                        // A read failure is printed and reported to onWatchError as the
                        // exception's toString().
                        e.printStackTrace();
                        ((UserDetailView) getMvpView()).onWatchError(e.toString());
                    }
                } else {
                    response.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Dropped silently when no view is attached; otherwise the message, or toString()
                // when the message is empty, goes to onWatchError.
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((UserDetailView) getMvpView()).onWatchError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
