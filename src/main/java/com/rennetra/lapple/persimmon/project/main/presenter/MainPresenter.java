/*
 * Sends two independent POST requests through NetManager and hands each parsed reply to the
 * attached MainView: the joined-organization list and one organization's activity list. Each
 * request has its own pair of view callbacks, so the view can tell which request a result or
 * failure belongs to even when both are in flight. Neither method checks the reply's return code.
 * A parsed BaseModel reaches the success callback whatever its code, and only blank bodies, read
 * failures and transport errors go to the error callbacks.
 */
package com.rennetra.lapple.persimmon.project.main.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeMyListReturnBean;
import com.rennetra.lapple.persimmon.bean.activity.ActivityOrganizeListBean;
import com.rennetra.lapple.persimmon.project.main.view.MainView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Loads the organizations the user has joined, and one organization's activities, for the
 * family and organization pages. The view must implement MainView.
 */
public class MainPresenter extends BasePresenter {
    private Context mContext;

    public MainPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 获取我加入的境列表; the reply goes to onSuccess.
     *
     * @param params 上传的参数
     */
    public void userOrganizeList(Map<String, Object> params) {
        NetManager.getInstance().post(mContext, params, "user/organize/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody value) {
                // A detached view drops the reply; closing the body releases a response that
                // nothing else would read.
                if (getMvpView() == null) {
                    value.close();
                    return;
                }
                try {
                    // Read whole and decoded with the platform default charset, which is UTF-8 on
                    // Android.
                    String json = new String(value.bytes());
                    // A blank body cannot be parsed, so it goes to onError as is, and the message
                    // may be empty.
                    if (json.trim().isEmpty()) {
                        Log.e("OkHttp", json);
                        ((MainView) getMvpView()).onError(json);
                        return;
                    }
                    // The anonymous TypeToken subclass keeps the generic argument at runtime, so
                    // Gson builds an OrganizeMyListReturnBean for the data instead of a generic
                    // map.
                    Type jsonType = new TypeToken<BaseModel<OrganizeMyListReturnBean>>() {
                    }.getType();
                    BaseModel<OrganizeMyListReturnBean> jsonBean = new Gson().fromJson(json, jsonType);
                    ((MainView) getMvpView()).onSuccess(jsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                    ((MainView) getMvpView()).onError(e.toString());
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() == null) {
                    return;
                }
                // Falls back to toString() when getMessage() is null or empty.
                Log.e("OkHttp", e.toString());
                ((MainView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
            }
        });
    }

    /**
     * 获取境的动态列表; the reply goes to onActivitSuccess, apart from the list.
     *
     * @param params 上传的参数
     */
    public void activitList(Map<String, Object> params) {
        NetManager.getInstance().post(mContext, params, "organize/activity/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody value) {
                if (getMvpView() == null) {
                    value.close();
                    return;
                }
                try {
                    String json = new String(value.bytes());
                    if (json.trim().isEmpty()) {
                        Log.e("OkHttp", json);
                        ((MainView) getMvpView()).onActivitError(json);
                        return;
                    }
                    Type jsonType = new TypeToken<BaseModel<ActivityOrganizeListBean>>() {
                    }.getType();
                    // As in userOrganizeList, a non-zero return code still reaches
                    // onActivitSuccess, so the view has to check the code itself.
                    BaseModel<ActivityOrganizeListBean> jsonBean = new Gson().fromJson(json, jsonType);
                    ((MainView) getMvpView()).onActivitSuccess(jsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                    ((MainView) getMvpView()).onActivitError(e.toString());
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() == null) {
                    return;
                }
                Log.e("OkHttp", e.toString());
                ((MainView) getMvpView()).onActivitError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
            }
        });
    }
}
