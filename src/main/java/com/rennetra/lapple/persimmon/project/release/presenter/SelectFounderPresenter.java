/*
 * Fetches lists from the "user/organize/list" path for a view that must implement
 * SelectFounderView, because every callback casts getMvpView to that type. Two requests share the
 * path and the same parsing into a BaseModel carrying an OrganizeMyListReturnBean. They differ
 * only in the params the caller passes and in which pair of view callbacks receives the outcome:
 * onSuccess and onError for the first, onFamalySuccess and onFamalyError for the second. Because
 * each subscriber reports to its own pair, both requests may be in flight at once and still report
 * separately. Each callback returns early when no view is attached.
 */
package com.rennetra.lapple.persimmon.project.release.presenter;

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
import com.rennetra.lapple.persimmon.project.release.view.SelectFounderView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class SelectFounderPresenter extends BasePresenter {
    private Context mContext;

    public SelectFounderPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 获取组织列表
     *
     * @param params 上传的参数
     */
    public void userOrganizeList(Map<String, Object> params) {

        // The caller's params are all that separates this request from userFamalyList, which posts
        // to the same path.
        NetManager.getInstance().post(mContext, params, "user/organize/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody value) {
                // With no view attached the response body is closed unread.
                if (getMvpView() == null) {
                    value.close();
                    return;
                }
                String json = null;
                try {
                    // bytes() reads the whole body and closes it, and the text is decoded with the
                    // platform default charset.
                    json = new String(value.bytes());
                    // A blank or whitespace-only body is reported to the view as an error.
                    if (json.trim().isEmpty()) {
                        Log.e("OkHttp", json);
                        ((SelectFounderView) getMvpView()).onError(json);
                        return;
                    }

                    // The anonymous TypeToken subclass keeps the generic argument, so Gson fills
                    // in the OrganizeMyListReturnBean payload instead of a plain map.
                    Type jsonType = new TypeToken<BaseModel<OrganizeMyListReturnBean>>() {
                    }.getType();
                    BaseModel<OrganizeMyListReturnBean> jsonBean = new Gson().fromJson(json, jsonType);

                    ((SelectFounderView) getMvpView()).onSuccess(jsonBean);
                } catch (IOException e) {
                    // Only a failure while reading the body is caught here, and it is reported
                    // through onError with the exception's toString text.
                    e.printStackTrace();
                    ((SelectFounderView) getMvpView()).onError(e.toString());
                }


            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {

                // With no view there is nothing to report, and unlike onNext there is no body to
                // close.
                if (getMvpView() == null) {
                    return;
                }
                // After logging, the view gets the message, or the toString text when the message
                // is null or empty.
                Log.e("OkHttp", e.toString());

                ((SelectFounderView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());

            }
        });

    }

    /**
     * 获取我的家庭列表
     *
     * @param params 上传的参数
     */
    public void userFamalyList(Map<String, Object> params) {

        // This uses the same path and parsing as userOrganizeList, but the outcome goes only to
        // the onFamaly callbacks, so the view can tell the two replies apart.
        NetManager.getInstance().post(mContext, params, "user/organize/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody value) {
                if (getMvpView() == null) {
                    value.close();
                    return;
                }
                String json = null;
                try {
                    json = new String(value.bytes());
                    // A whitespace-only body is reported through onFamalyError with the raw text.
                    if (json.trim().isEmpty()) {
                        Log.e("OkHttp", json);
                        ((SelectFounderView) getMvpView()).onFamalyError(json);
                        return;
                    }

                    Type jsonType = new TypeToken<BaseModel<OrganizeMyListReturnBean>>() {
                    }.getType();
                    BaseModel<OrganizeMyListReturnBean> jsonBean = new Gson().fromJson(json, jsonType);

                    ((SelectFounderView) getMvpView()).onFamalySuccess(jsonBean);
                } catch (IOException e) {
                    // A read failure goes to onFamalyError, not onError, keeping this request's
                    // errors apart from the organize list's.
                    e.printStackTrace();
                    ((SelectFounderView) getMvpView()).onFamalyError(e.toString());
                }


            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {

                if (getMvpView() == null) {
                    return;
                }
                // As above, the null-or-empty message falls back to toString, here delivered to
                // onFamalyError.
                Log.e("OkHttp", e.toString());

                ((SelectFounderView) getMvpView()).onFamalyError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());

            }
        });

    }
}
