/*
 * Chains two POST requests so that the view gets both results in one call. The header-list
 * response is parsed and handed to the activity-list request, and only when that second response
 * parses does the view's onSuccess receive both models. Each response body is read fully into a
 * string. Blank bodies and read failures go to onError, and network errors pass on their message,
 * or the exception's toString when the message is empty. When getMvpView returns null, the body is
 * closed without being read or parsed.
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
import com.rennetra.lapple.persimmon.bean.discovery.DiscoveryWatchActivityListReturnBean;
import com.rennetra.lapple.persimmon.bean.discovery.DiscoveryWatchListReturnBean;
import com.rennetra.lapple.persimmon.project.follow.view.FollowListView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class FollowListPresenter extends BasePresenter {
    /**
     * Context passed to every NetManager post and to each subscriber it creates.
     */
    private Context mContext;
    public FollowListPresenter(Context context) {
        this.mContext=context;
    }


    /**
     * First stage of the chain. paramsMapheader is sent now, while paramsMapitem is not used here
     * and is only carried into getactivitylist once this response parses.
     */
    public void getheaderlist(Map<String, Object> paramsMapheader,Map<String, Object> paramsMapitem) {
        NetManager.getInstance().post(mContext,  paramsMapheader, "discovery/watch/list", new MyBaseSubscriber<ResponseBody>(mContext){
            @Override
            public void onNext(ResponseBody value) {
                if (getMvpView() != null) {
                    try {
                        // Reads the whole body into memory with the platform default charset
                        // before any parsing happens.
                        String ret = new String(value.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (ret.trim().isEmpty()) {
                            Log.e("OkHttp", ret);
                            ((FollowListView) getMvpView()).onError(ret);
                            return;
                        }
                        Log.i("TAG", ret);
                        // The anonymous TypeToken subclass keeps the full generic type, so Gson
                        // builds the data field as a DiscoveryWatchListReturnBean and not as a
                        // generic map.
                        Type type = new TypeToken<BaseModel<DiscoveryWatchListReturnBean>>() {
                        }.getType();
                        BaseModel<DiscoveryWatchListReturnBean> entity = (BaseModel) new Gson().fromJson(ret, type);
                        // The view is not notified at this point: the header model waits until the
                        // activity list arrives, so if the second request fails the view only gets
                        // an error and this header result is dropped.
                        getactivitylist(paramsMapitem,entity);
                    } catch (IOException e) {
                        // If the body cannot be read, the error is printed and the view is told.
                        e.printStackTrace();
                        ((FollowListView) getMvpView()).onError(e.getMessage());
                    }

                } else {
                    // With no view to notify, the body is closed unread so the response is
                    // released.
                    value.close();
                }
            }

            // Falling back to toString means the view always receives non-empty text from this
            // path, since a Throwable's toString includes its class name.
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    // Errors with an empty message are not logged, but the view is still notified.
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    ((FollowListView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }

            }


        });

    }

    /**
     * Second stage of the chain. enttiyheader is not inspected here; it is passed unchanged to the
     * view as the second argument of onSuccess.
     */
    public void getactivitylist(Map<String, Object> paramsMapitem, BaseModel<DiscoveryWatchListReturnBean> enttiyheader) {
        NetManager.getInstance().post(mContext,  paramsMapitem, "discovery/watch/activity", new MyBaseSubscriber<ResponseBody>(mContext){
            @Override
            public void onNext(ResponseBody value) {
                if (getMvpView() != null) {
                    try {
                        String ret = new String(value.bytes());
                        // Same blank-body rule as the header request: the view gets the blank text
                        // as an error and parsing is skipped.
                        if (ret.trim().isEmpty()) {
                            Log.e("OkHttp", ret);
                            ((FollowListView) getMvpView()).onError(ret);
                            return;
                        }
                        Log.i("TAG", ret);
                        Type type = new TypeToken<BaseModel<DiscoveryWatchActivityListReturnBean>>() {
                        }.getType();
                        // The view gets the activity model first and the header model second,
                        // which is the order FollowListView.onSuccess declares.
                        BaseModel<DiscoveryWatchActivityListReturnBean> entity = (BaseModel) new Gson().fromJson(ret, type);
                        ((FollowListView) getMvpView()).onSuccess(entity,enttiyheader);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((FollowListView) getMvpView()).onError(e.getMessage());
                    }

                } else {
                    value.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Same error handling as the header request: the message is logged only when
                // present, and the view always gets some text.
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    ((FollowListView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }

            }


        });

    }


}
