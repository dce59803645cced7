/*
 * Sends two kinds of request for a ChronicleView. getchroniclelist posts to
 * interaction/chronicle/list and reports through onSuccess and onError, while organizeMemberApply
 * posts to organize/member/apply and reports through onOperateSuccess and onOperateError, so the
 * screen can tell a list load from an apply request. Both read the whole body as text, treat a
 * blank body as an error, parse the rest with Gson into a BaseModel of the matching bean, and skip
 * the view once it has detached. The attached view must implement ChronicleView, since every
 * callback casts to it.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.activity.ChronicleListReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeListReturnBean;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.ChronicleView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class ChroniclePresenter extends BasePresenter {
    /**
     * Passed to NetManager and to the subscriber of both requests.
     */
    private Context mContext;


    public ChroniclePresenter(Context context) {
        mContext = context;
    }

    public void getchroniclelist(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "interaction/chronicle/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // Results arriving after the view has detached are closed unread.
                if (getMvpView() != null) {
                    try {
                        // bytes reads and closes the body, so the explicit close is needed only
                        // when the view has gone.
                        String s = new String(responseBody.bytes());
                        // An empty or whitespace-only body is reported to the view as an error.
                        if (s.trim().isEmpty()) {
                            Log.e("OkHttp", s);
                            ((ChronicleView) getMvpView()).onError(s);
                            return;
                        }
                        Log.i("TAG", s);
                        // An anonymous TypeToken subclass keeps the generic type so Gson fills a
                        // BaseModel of ChronicleListReturnBean.
                        Type objectType = new TypeToken<BaseModel<ChronicleListReturnBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        BaseModel<ChronicleListReturnBean> data = gson.fromJson(s, objectType);
                        ((ChronicleView) getMvpView()).onSuccess(data);
                    } catch (IOException e) {
                        // The IOException message is passed as is, even when it is null.
                        e.printStackTrace();
                        ((ChronicleView) getMvpView()).onError(e.getMessage());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // When the error has no message, its toString text is shown instead, so the view
                // never receives an empty string from this path.
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((ChronicleView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    /**
     * Posts the map to organize/member/apply; the result is parsed as
     * BaseModel<OrganizeListReturnBean> and goes to the operate callbacks, leaving the list
     * callbacks free.
     */
    public void organizeMemberApply(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "organize/member/apply", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String s = new String(responseBody.bytes());
                        // A blank body counts as a failed operation and stops before parsing.
                        if (s.trim().isEmpty()) {
                            Log.e("OkHttp", s);
                            ((ChronicleView) getMvpView()).onOperateError(s);
                            return;
                        }
                        Log.i("TAG", s);
                        Type objectType = new TypeToken<BaseModel<OrganizeListReturnBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        BaseModel<OrganizeListReturnBean> data = gson.fromJson(s, objectType);
                        ((ChronicleView) getMvpView()).onOperateSuccess(data);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((ChronicleView) getMvpView()).onOperateError(e.getMessage());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((ChronicleView) getMvpView()).onOperateError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

}
