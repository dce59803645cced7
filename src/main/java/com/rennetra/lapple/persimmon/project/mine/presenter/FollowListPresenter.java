/*
 * Loads the list of users that the current user follows and passes it to an attached view that
 * must implement MineFollowListView. watchList posts the caller's map to user/watch/list through
 * NetManager. The subscriber parses a non-blank reply into a BaseModel of WatchListReturnBean and
 * calls onSuccess. Blank bodies, read failures and transport errors go to onError. Each callback
 * checks getMvpView() before using the view.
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
import com.rennetra.lapple.persimmon.bean.watch.WatchListReturnBean;
import com.rennetra.lapple.persimmon.project.mine.view.MineFollowListView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class FollowListPresenter extends BasePresenter {
    /**
     * Passed to NetManager and to the subscriber for every follow-list request.
     */
    private Context mContext;

    public FollowListPresenter(Context mContext) {
        this.mContext = mContext;
    }

    public void watchList(Map<String, Object> paramsMap) {
        // The parameters are sent exactly as the caller built them.
        NetManager.getInstance().post(mContext, paramsMap, "user/watch/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // With no view attached, the reply is dropped and the body is closed unread.
                if (getMvpView() == null) {
                    responseBody.close();
                    return;
                } else {
                    try {
                        // The body is read into memory in full and decoded with the platform
                        // default charset.
                        String data = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (data.trim().isEmpty()) {
                            Log.e("OkHttp", data);
                            ((MineFollowListView) getMvpView()).onError(data);
                            return;
                        } else {
                            Log.i("TAG", data);
                            // The TypeToken subclass keeps the generic argument, so Gson produces
                            // a WatchListReturnBean payload.
                            Type type = new TypeToken<BaseModel<WatchListReturnBean>>() {}.getType();
                            BaseModel d = new Gson().fromJson(data, type);
                            ((MineFollowListView) getMvpView()).onSuccess(d);
                        }
                    } catch (IOException e) {
                        // The exception's toString is reported, so its class name reaches the
                        // view.
                        e.printStackTrace();
                        ((MineFollowListView) getMvpView()).onError(e.toString());
                    }
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() == null) {
                    return;
                } else {
                    // The view receives the error's message, or its toString when the message is
                    // null or empty.
                    Log.e("OkHttp", e.toString());
                    ((MineFollowListView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
