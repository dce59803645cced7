/*
 * Sends two organisation certificate requests through NetManager and reports each outcome to an
 * attached OrgCertView. Every request uses an anonymous MyBaseSubscriber. Its onError passes the
 * message on only when a view is attached and the message is non-empty. Its onNext reads the body
 * as a string, reports a blank body as an error, and otherwise parses it with Gson into a
 * BaseModel of one bean type for the success callback. The view comes from getMvpView, so nothing
 * is delivered unless one is attached when the response arrives.
 */
package com.rennetra.lapple.persimmon.project.jing.createjing.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeCertDetailReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizePropertyListReturnBean;
import com.rennetra.lapple.persimmon.project.jing.createjing.view.OrgCertView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class AuthenticationApplyPresenter extends BasePresenter {

    /**
     * Set once in the constructor and passed to NetManager and to every subscriber.
     */
    private Context mContext;

    public AuthenticationApplyPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Uses NetManager's certupload rather than the generic post; results go to onSuccess or
     * onError, with the payload typed as OrganizePropertyListReturnBean.
     */
    public void cartupload(Map<String, Object> params) {
        NetManager.getInstance().certupload(mContext, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable throwable) {
                // An error with a null or empty message, or one that arrives with no view
                // attached, is dropped without a log line or a callback.
                if (getMvpView() != null&&!TextUtils.isEmpty(throwable.getMessage())) {
                    Log.e("OkHttp", throwable.getMessage());
                    ((OrgCertView) getMvpView()).onError(throwable.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                // With no view attached, the body is closed unread.
                if (getMvpView() != null) {
                    try {
                        // Reads the whole body and decodes it with the platform default charset.
                        String json = new String(body.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (json.trim().isEmpty()) {
                            Log.e("OkHttp", json);
                            ((OrgCertView) getMvpView()).onError(json);
                            return;
                        }
                        Log.i("TAG", json);
                        // The anonymous TypeToken subclass keeps the generic argument, so Gson
                        // fills BaseModel's payload with the bean type instead of a plain map.
                        Type type = new TypeToken<BaseModel<OrganizePropertyListReturnBean>>() {
                        }.getType();
                        BaseModel model = new Gson().fromJson(json, type);
                        ((OrgCertView) getMvpView()).onSuccess(model);
                    } catch (IOException e) {
                        // A read failure is printed and reported to the view.
                        e.printStackTrace();
                        ((OrgCertView) getMvpView()).onError(e.getMessage());
                    }
                } else {
                    body.close();
                }
            }
        });

    }

    /**
     * Posts to "organize/cert/detail"; results go to the onCert callbacks, so the view can tell
     * them apart from upload results.
     */
    public void organizecert(Map<String, Object> stringObjectMap) {
        NetManager.getInstance().post(mContext, stringObjectMap, "organize/cert/detail", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable throwable) {
                // Same rule as the upload: with no view or an empty message the error is silently
                // dropped.
                if (getMvpView() != null&&!TextUtils.isEmpty(throwable.getMessage())) {
                    Log.e("OkHttp", throwable.getMessage());
                    ((OrgCertView) getMvpView()).onCertError(throwable.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                if (getMvpView() != null) {
                    try {
                        String json = new String(body.bytes());
                        // Whitespace-only content counts as blank, so a body of "  " reaches
                        // onCertError as that same two-space message.
                        if (json.trim().isEmpty()) {
                            Log.e("OkHttp", json);
                            ((OrgCertView) getMvpView()).onCertError(json);
                            return;
                        }
                        Log.i("TAG", json);
                        // Parsed as OrganizeCertDetailReturnBean, unlike the upload response.
                        Type type = new TypeToken<BaseModel<OrganizeCertDetailReturnBean>>() {
                        }.getType();
                        BaseModel model = new Gson().fromJson(json, type);
                        ((OrgCertView) getMvpView()).onCertSuccess(model);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((OrgCertView) getMvpView()).onCertError(e.getMessage());
                    }
                } else {
                    // Closing the unread body releases the response when no view is left to
                    // receive it.
                    body.close();
                }
            }
        });

    }
}
