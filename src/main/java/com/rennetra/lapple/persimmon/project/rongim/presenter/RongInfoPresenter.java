/*
 * Fetches chat-related data for a RongView: user details by openid, group details, group details
 * tagged with a group id, and the latest version record. Each public method posts its parameter
 * map through the NetManager singleton and passes an anonymous MyBaseSubscriber. That subscriber
 * reads the whole ResponseBody as text, parses it with Gson into a BaseModel of the matching bean,
 * and calls that request's own success or error method on the attached view. Every callback first
 * checks getMvpView(), so responses that arrive with no view attached are dropped. The attached
 * view must implement RongView, because each callback casts it.
 */
package com.rennetra.lapple.persimmon.project.rongim.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.loginorRegister.VersionReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeDetailReturnBean;
import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;
import com.rennetra.lapple.persimmon.project.rongim.view.RongView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class RongInfoPresenter extends BasePresenter {
    /**
     * Context handed to NetManager and to every subscriber; it is set once in the constructor and
     * never replaced.
     */
    private Context mContext;

    public RongInfoPresenter(Context mcontext) {
        this.mContext = mcontext;
    }

    /**
     * 通过openid获取用户信息
     */
    public void getUserInfo(Map<String, Object> param) {
        // The request is fired and the method returns at once; the outcome arrives only through
        // onError or onNext below.
        NetManager.getInstance().post(mContext, param, "message/user/by/openid", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // With no view attached the error is dropped before it is logged.
                if (getMvpView() == null) {
                    return;
                }
                // The view gets e.getMessage(), or e.toString() when that message is null or
                // empty, so a failed request is never reported with a blank message.
                Log.e("OkHttp", e.toString());
                ((RongView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
            }

            @Override
            public void onNext(ResponseBody result) {
                if (getMvpView() == null) {
                    // With no view attached, the body is closed unread, which releases the
                    // response's resources.
                    result.close();
                    return;
                }
                try {
                    // Reads the entire body into memory and decodes it with the platform default
                    // charset; a read failure lands in the IOException catch below.
                    String json = new String(result.bytes());
                    // A blank body is logged and reported to the view as an error.
                    if (json.trim().isEmpty()) {
                        Log.e("OkHttp", json);
                        ((RongView) getMvpView()).onError(json);
                    } else {
                        Log.i("TAG", json);
                        // An anonymous TypeToken subclass keeps the generic argument UserBean,
                        // which a plain class literal would lose to erasure, so Gson can build the
                        // nested data object.
                        Type type = new TypeToken<BaseModel<UserBean>>() {
                        }.getType();
                        // The parsed model goes to onSuccess whatever its return code. Only
                        // IOException is caught here, so an exception thrown by Gson while parsing
                        // propagates out of onNext instead of reaching the view's onError.
                        BaseModel<UserBean> onResponse = new Gson().fromJson(json, type);
                        ((RongView) getMvpView()).onSuccess(onResponse);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ((RongView) getMvpView()).onError(e.toString());
                }

            }
        });
    }

    /**
     * 获取群组信息
     */
    public void getGroupInfo(Map<String, Object> param) {
        // Same flow as getUserInfo, against organize/detail, with results routed to onGroupSuccess
        // and onGroupError.
        NetManager.getInstance().post(mContext, param, "organize/detail", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() == null) {
                    return;
                }
                Log.e("OkHttp", e.toString());
                ((RongView) getMvpView()).onGroupError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
            }

            @Override
            public void onNext(ResponseBody result) {
                if (getMvpView() == null) {
                    result.close();
                    return;
                }
                try {
                    String json = new String(result.bytes());
                    if (json.trim().isEmpty()) {
                        Log.e("OkHttp", json);
                        ((RongView) getMvpView()).onGroupError(json);
                    } else {
                        Log.i("TAG", json);
                        Type type = new TypeToken<BaseModel<OrganizeDetailReturnBean>>() {
                        }.getType();
                        BaseModel<OrganizeDetailReturnBean> onResponse = new Gson().fromJson(json, type);
                        ((RongView) getMvpView()).onGroupSuccess(onResponse);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ((RongView) getMvpView()).onGroupError(e.toString());
                }

            }
        });
    }

    /**
     * 获取群组下用户信息
     */
    public void getGroupUserInfo(Map<String, Object> param, final String groupid) {
        // Posts to the same organize/detail endpoint as getGroupInfo. Here groupid, final so the
        // anonymous subscriber can capture it, is handed back with the result so the view can tell
        // which group the details belong to.
        NetManager.getInstance().post(mContext, param, "organize/detail", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() == null) {
                    return;
                }
                Log.e("OkHttp", e.toString());
                ((RongView) getMvpView()).onGroupUserError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
            }

            @Override
            public void onNext(ResponseBody result) {
                if (getMvpView() == null) {
                    result.close();
                    return;
                }
                try {
                    String json = new String(result.bytes());
                    if (json.trim().isEmpty()) {
                        Log.e("OkHttp", json);
                        ((RongView) getMvpView()).onGroupUserError(json);
                    } else {
                        Log.i("TAG", json);
                        Type type = new TypeToken<BaseModel<OrganizeDetailReturnBean>>() {
                        }.getType();
                        // The view receives the parsed model together with the groupid given to
                        // this call, not a value read from the response.
                        BaseModel<OrganizeDetailReturnBean> onResponse = new Gson().fromJson(json, type);
                        ((RongView) getMvpView()).onGroupUserSuccess(onResponse, groupid);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ((RongView) getMvpView()).onGroupUserError(e.toString());
                }

            }
        });
    }


    /**
     * Posts to version/latest. The result goes to onVersionSuccess, and errors go
     * to onVersionError.
     */
    public void getVersion(Map<String, Object> mapQuery) {
        NetManager.getInstance().post(mContext, mapQuery, "version/latest", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() == null) {
                    return;
                }
                Log.e("OkHttp", e.toString());
                ((RongView) getMvpView()).onVersionError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
            }

            @Override
            public void onNext(ResponseBody result) {
                if (getMvpView() == null) {
                    result.close();
                    return;
                }
                try {
                    String json = new String(result.bytes());
                    if (json.trim().isEmpty()) {
                        Log.e("OkHttp", json);
                        ((RongView) getMvpView()).onVersionError(json);
                    } else {
                        Log.i("TAG", json);
                        Type type = new TypeToken<BaseModel<VersionReturnBean>>() {
                        }.getType();
                        // As in the other requests, the return code is not inspected here and is
                        // left to onVersionSuccess.
                        BaseModel<VersionReturnBean> onResponse = new Gson().fromJson(json, type);
                        ((RongView) getMvpView()).onVersionSuccess(onResponse);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ((RongView) getMvpView()).onVersionError(e.toString());
                }

            }
        });
    }
}
