/*
 * Sends privacy-setting read and write requests through NetManager and hands the parsed replies to
 * an attached UserPrivacyView. Each call posts the caller's map to its own endpoint. The
 * subscriber decodes the body to text, reports blank text as an error, and otherwise parses the
 * JSON into a BaseModel with Gson. Reads report through onSuccess/onError and writes through
 * onSetSuccess/onSetError, so one view can tell them apart. The view is looked up again in every
 * callback, so it can detach while a request is still running.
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
import com.rennetra.lapple.persimmon.bean.user.UserPrivacyReturnBean;
import com.rennetra.lapple.persimmon.project.mine.view.UserPrivacyView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 隐私设置的p层类
 */

public class UserPriPresenter extends BasePresenter{
    /**
     * Passed both to NetManager.post and to each subscriber's constructor, and held for the
     * presenter's lifetime.
     */
    private Context mContext;


    public UserPriPresenter(Context mContext) {
        this.mContext = mContext;

    }
    /**
     * Loads the privacy settings. The result reaches the view only if one is still attached when
     * the response arrives; otherwise it is dropped and the body is closed unread.
     */
    public void getUserPri(Map<String,Object> paramsMap ){

        // The map travels as the request parameters, and the subscriber receives the raw
        // ResponseBody, so parsing and error mapping happen here.
        NetManager.getInstance().post(mContext, paramsMap, "user/privacy/get", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {

                if (getMvpView() != null) {
                    try {
                        // bytes() buffers the whole body in memory, and new String decodes it with
                        // the platform default charset.
                        String result = new String(responseBody.bytes());
                        // A blank or whitespace-only body is logged and reported to the view as
                        // an error.
                        if (result.trim().isEmpty()) {
                            Log.e("OkHttp", result);
                            ((UserPrivacyView) getMvpView()).onError(result);
                            return;
                        }
                        Log.i("TAG", result);
                        // The anonymous TypeToken subclass keeps the generic argument at runtime,
                        // so Gson builds BaseModel's type parameter as UserPrivacyReturnBean.
                        Type baseType = new TypeToken<BaseModel<UserPrivacyReturnBean>>() {
                        }.getType();
                        BaseModel baseModel = new Gson().fromJson(result, baseType);
                        ((UserPrivacyView) getMvpView()).onSuccess(baseModel);
                    } catch (IOException e) {
                        // Only IOException is caught here, so a JSON parse exception leaves onNext.
                        e.printStackTrace();
                        ((UserPrivacyView) getMvpView()).onError(e.toString());
                    }

                } else {
                    responseBody.close();
                }
            }

            // The message is used when it has text. A null or empty message falls back to
            // toString(), which at least names the exception class.
            @Override
            public void onError(com.tamic.novate.Throwable e) {


                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((UserPrivacyView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    /**
     * Follows the same flow as getUserPri on the user/privacy/set endpoint, but both outcomes go
     * to the onSet callbacks. With no view attached, the body is closed unread.
     */
    public void setUserPri(Map<String,Object> paramsMap ){

        NetManager.getInstance().post(mContext, paramsMap, "user/privacy/set", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {

                if (getMvpView() != null) {
                    try {
                        String result = new String(responseBody.bytes());
                        if (result.trim().isEmpty()) {
                            Log.e("OkHttp", result);
                            ((UserPrivacyView) getMvpView()).onSetError(result);
                            return;
                        }
                        Log.i("TAG", result);
                        // The raw BaseModel token leaves the type parameter unbound, so any
                        // generic payload comes back in Gson's default shapes such as maps and
                        // lists.
                        Type baseType = new TypeToken<BaseModel>() {
                        }.getType();
                        BaseModel baseModel = new Gson().fromJson(result, baseType);
                        ((UserPrivacyView) getMvpView()).onSetSuccess(baseModel);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((UserPrivacyView) getMvpView()).onSetError(e.toString());
                    }

                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {


                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((UserPrivacyView) getMvpView()).onSetError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

}
