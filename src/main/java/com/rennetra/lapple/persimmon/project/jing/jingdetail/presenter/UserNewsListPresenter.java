/*
 * Loads a user's news list and performs operations on news items, reporting to a JingNewsListView.
 * organizeDetail posts to "user/news/list" and routes results to onSuccess/onError. operateNews
 * posts to "user/news/operate" and routes them to onOperationSuccess/onOperationError. Both read
 * the body as text, treat whitespace-only text as an error, and otherwise parse it with Gson into
 * a BaseModel. The Context from the constructor is shared by both calls.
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
import com.rennetra.lapple.persimmon.bean.activity.UserNewsListBean;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingNewsListView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class UserNewsListPresenter extends BasePresenter {
    private Context mContext;

    public UserNewsListPresenter(Context context) {
        mContext = context;
    }

    /**
     * 获得个人动态
     *
     * @param map params
     */
    public void organizeDetail(Map<String, Object> map,boolean isShow) {
        // isShow is forwarded as the subscriber's second constructor argument, so each caller
        // chooses it per request. operateNews uses the single-argument form.
        NetManager.getInstance().post(mContext, map, "user/news/list", new MyBaseSubscriber<ResponseBody>(mContext,isShow) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // Callbacks are reached through a cast to JingNewsListView. A view of another type
                // would throw ClassCastException.
                if (getMvpView() != null) {
                    try {
                        String json = new String(responseBody.bytes());
                        // Text such as "  " trims to "" and goes to onError unchanged instead of
                        // being parsed.
                        if (json.trim().isEmpty()) {
                            Log.e("OkHttp", json);
                            ((JingNewsListView) getMvpView()).onError(json);
                            return;
                        }
                        Log.i("TAG", json);
                        //获取基类
                        Type type = new TypeToken<BaseModel<UserNewsListBean>>() {
                        }.getType();
                        // Gson fills the payload as UserNewsListBean because of the TypeToken's
                        // generic argument.
                        BaseModel response = new Gson().fromJson(json, type);
                        ((JingNewsListView) getMvpView()).onSuccess(response);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((JingNewsListView) getMvpView()).onError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((JingNewsListView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    public void operateNews(Map<String, Object> map){
        // Uses the same read and check flow as organizeDetail, but every outcome goes to the
        // operation callbacks.
        NetManager.getInstance().post(mContext, map, "user/news/operate", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String json = new String(responseBody.bytes());
                        if (json.trim().isEmpty()) {
                            Log.e("OkHttp", json);
                            ((JingNewsListView) getMvpView()).onOperationError(json);
                            return;
                        }
                        Log.i("TAG", json);
                        //获取基类
                        Type type = new TypeToken<BaseModel>() {
                        }.getType();
                        // The raw BaseModel token gives Gson no payload type, so any nested data
                        // stays in Gson's generic map and list form.
                        BaseModel response = new Gson().fromJson(json, type);
                        ((JingNewsListView) getMvpView()).onOperationSuccess(response);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((JingNewsListView) getMvpView()).onOperationError(e.toString());
                    }
                } else {
                    // With no view present, the body is closed unread.
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // The view gets getMessage(), or e.toString() when that message is null or "".
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((JingNewsListView) getMvpView()).onOperationError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
