/*
 * Sends two POST requests for the guide start screen, one to load organizations and one to apply
 * to join one, and hands each result to the attached GuideStartView. Both follow the same path. On
 * success the raw body is read as text; a blank body becomes an error, and any other body is
 * parsed by Gson into a BaseModel and passed on. Transport errors go to the error callback with
 * the best text available. Each request has its own pair of view callbacks, onSuccess/onError and
 * onApplySuccess/onApplyError, so the view can tell the results apart, and nothing reaches a view
 * that has detached.
 */
package com.rennetra.lapple.persimmon.project.guide.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeListReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeRegisterReturnBean;
import com.rennetra.lapple.persimmon.project.guide.view.GuideStartView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class GuideStartPresenter extends BasePresenter {

    /**
     * Used both to start each request and to build each subscriber.
     */
    private Context mContext;


    public GuideStartPresenter(Context context) {
        mContext = context;
    }


    /**
     * 获取组织列表
     *
     * @param map
     */
    public void organizeList(Map<String, Object> map) {

        // The body from this endpoint is parsed below into BaseModel<OrganizeRegisterReturnBean>.
        NetManager.getInstance().post(mContext, map, "organize/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // A null view means the screen detached before the response came back, so the
                // error is dropped.
                if (getMvpView() != null) {
                    // An error with an empty message is not logged, but the view is still told.
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    ((GuideStartView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        // Reads the whole body at once and decodes it with the platform default
                        // charset, which is UTF-8 on Android.
                        String string = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (string.trim().isEmpty()) {
                            Log.e("OkHttp", string);
                            ((GuideStartView) getMvpView()).onError(string);
                        } else {
                            Log.i("TAG", string);
                            // The anonymous TypeToken subclass keeps the generic argument at
                            // runtime, so Gson builds the inner bean type instead of a plain map.
                            Type type = new TypeToken<BaseModel<OrganizeRegisterReturnBean>>() {
                            }.getType();
                            BaseModel mBaseModel = new Gson().fromJson(string, type);
                            ((GuideStartView) getMvpView()).onSuccess(mBaseModel);
                        }
                    } catch (IOException e) {
                        // A read failure is printed and passed on to the view.
                        e.printStackTrace();
                        ((GuideStartView) getMvpView()).onError(e.getMessage());
                    }
                } else {
                    // With no view to receive the result, the body is closed unread, which
                    // releases the connection as OkHttp requires for every response body.
                    responseBody.close();
                }
            }
        });
    }


    /**
     * 申请加入组织
     *
     * @param map
     */
    public void organizeMemberApply(Map<String, Object> map) {
        // Same flow as organizeList, but results go to onApplySuccess and onApplyError, and the
        // body is parsed into BaseModel<OrganizeListReturnBean>.
        NetManager.getInstance().post(mContext, map, "organize/member/apply", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    // An empty message skips the log but still reaches onApplyError, with
                    // e.toString() sent in its place so the view gets some text.
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    ((GuideStartView) getMvpView()).onApplyError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String string = new String(responseBody.bytes());
                        // A blank or whitespace-only body is logged and sent to onApplyError as
                        // that same blank text.
                        if (string.trim().isEmpty()) {
                            Log.e("OkHttp", string);
                            ((GuideStartView) getMvpView()).onApplyError(string);
                        } else {
                            Log.i("TAG", string);
                            Type type = new TypeToken<BaseModel<OrganizeListReturnBean>>() {
                            }.getType();
                            BaseModel mBaseModel = new Gson().fromJson(string, type);
                            ((GuideStartView) getMvpView()).onApplySuccess(mBaseModel);
                        }
                    } catch (IOException e) {
                        // A failed read is reported through onApplyError with the exception's
                        // message, which can be null.
                        e.printStackTrace();
                        ((GuideStartView) getMvpView()).onApplyError(e.getMessage());
                    }
                } else {
                    responseBody.close();
                }
            }
        });
    }

}
