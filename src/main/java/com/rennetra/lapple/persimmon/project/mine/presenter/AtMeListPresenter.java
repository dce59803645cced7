/*
 * Fetches two lists of the same shape through two parallel methods: one posts to user/at_list and
 * the other to organize/at_list. Both use the same subscriber logic: read the body, log it, parse
 * it with Gson into a BaseModel wrapping UserActivityAtMeListReturnBean, and hand it to the view's
 * onSuccess without checking status_code. Every callback casts the attached view to AtMeListView,
 * so that view must implement AtMeListView or each callback throws ClassCastException. Blank
 * bodies, read errors and network failures go to onError.
 */
package com.rennetra.lapple.persimmon.project.mine.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.user.UserActivityAtMeListReturnBean;
import com.rennetra.lapple.persimmon.project.mine.view.AtMeListView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class AtMeListPresenter extends BasePresenter {

    /**
     * Context passed to NetManager and the subscriber on both requests.
     */
    private Context mContext;

    public AtMeListPresenter(Context context) {
        mContext = context;
    }

    /**
     * Posts to user/at_list and returns at once. The reply reaches the view asynchronously.
     */
    public void getZanmeList(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "user/at_list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // While the view is detached the body is closed unread. Once attached, the view
                // is cast to AtMeListView for both callbacks.
                if (getMvpView() != null) {
                    try {
                        // Reads the full body into a String using the platform default charset.
                        String response = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (response.trim().isEmpty()) {
                            Log.e("OkHttp", response);
                            ((AtMeListView) getMvpView()).onError(response);
                            return;
                        }
                        Log.i("TAG", response);
                        // The captured generic type lets Gson build a
                        // UserActivityAtMeListReturnBean for the payload.
                        Type type = new TypeToken<BaseModel<UserActivityAtMeListReturnBean>>() {
                        }.getType();
                        // No status_code check follows, so any well-formed reply, even one with an
                        // error code, is passed to onSuccess.
                        BaseModel<UserActivityAtMeListReturnBean> myNewsBaseModel = new Gson().fromJson(response, type);
                        ((AtMeListView) getMvpView()).onSuccess(myNewsBaseModel);
                    } catch (IOException e) {
                        // A read failure is printed, and then its toString goes to the view.
                        e.printStackTrace();
                        ((AtMeListView) getMvpView()).onError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Handles network-layer failures only, and is skipped when the view has detached.
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    ((AtMeListView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    /**
     * Follows the same flow as getZanmeList but posts to organize/at_list. The reply is parsed
     * into the same bean type and also reaches onSuccess without a status_code check.
     */
    public void getZanOrgList(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "organize/at_list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        // Reads the whole body at once with the platform default charset.
                        String response = new String(responseBody.bytes());
                        // A blank body ends here and is reported to the view as an error.
                        if (response.trim().isEmpty()) {
                            Log.e("OkHttp", response);
                            ((AtMeListView) getMvpView()).onError(response);
                            return;
                        }
                        Log.i("TAG", response);
                        // Uses the same target type as the user list, so both replies share one
                        // bean shape.
                        Type type = new TypeToken<BaseModel<UserActivityAtMeListReturnBean>>() {
                        }.getType();
                        BaseModel<UserActivityAtMeListReturnBean> myNewsBaseModel = new Gson().fromJson(response, type);
                        ((AtMeListView) getMvpView()).onSuccess(myNewsBaseModel);
                    } catch (IOException e) {
                        // Read errors are printed and forwarded to the view as toString.
                        e.printStackTrace();
                        ((AtMeListView) getMvpView()).onError(e.toString());
                    }
                } else {
                    // Without a view, the body is closed unread.
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Handles failures from the network layer itself. It sends the message if
                // non-empty, otherwise toString, and casts to AtMeListView like the other
                // callbacks.
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    ((AtMeListView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
