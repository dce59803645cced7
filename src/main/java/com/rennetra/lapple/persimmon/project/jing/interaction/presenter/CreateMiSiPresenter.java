/*
 * Posts two requests for the miss-creation screen through NetManager's shared instance: one to the
 * template list endpoint and one to the create endpoint. Each request passes the caller's
 * parameter map along unchanged. Each gets an anonymous MyBaseSubscriber whose onNext reads the
 * raw body as text, reports blank text as an error, and otherwise lets Gson build a BaseModel
 * wrapping the matching bean for the MiSiCreateView. The two requests report through separate
 * callback pairs, onSuccess/onError and onCreateSuccess/onCreateError, so the view can tell which
 * reply arrived.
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
import com.rennetra.lapple.persimmon.bean.activity.MisiCreateReturnBean;
import com.rennetra.lapple.persimmon.bean.activity.MisiTemplateListReturnBean;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.MiSiCreateView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Description: 创建觅思
 */

public class CreateMiSiPresenter extends BasePresenter {
    /**
     * Kept for the presenter's lifetime and handed both to NetManager.post and to every subscriber
     * built here.
     */
    private Context mContext;

    public CreateMiSiPresenter(Context context) {
        this.mContext = context;
    }
    /**
     * Returns at once; the template list reaches the view later, only through onSuccess or onError
     * of MiSiCreateView.
     */
    public void getmisstemplatelist(Map<String, Object> params) {
        NetManager.getInstance().post(mContext, params, "interaction/miss/template/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody response) {
                // The view can be detached before the response arrives. The body is then closed
                // unread and nothing is delivered.
                if (getMvpView() != null) {
                    String body = null;
                    try {
                        // No charset is passed to the String constructor, so the bytes are decoded
                        // with the platform default charset.
                        body = new String(response.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (body.trim().isEmpty()) {
                            Log.e("OkHttp", body);
                            ((MiSiCreateView) getMvpView()).onError(body);
                        } else {
                            Log.i("TAG", body);
                            // The anonymous TypeToken subclass keeps the full generic type, so
                            // Gson builds a MisiTemplateListReturnBean inside BaseModel instead of
                            // a plain map.
                            Type type = new TypeToken<BaseModel<MisiTemplateListReturnBean>>() {
                            }.getType();
                            // Non-blank text that is not valid JSON makes fromJson throw Gson's
                            // unchecked JsonSyntaxException, which the IOException catch below
                            // does not take.
                            BaseModel<MisiTemplateListReturnBean> response1 = new Gson().fromJson(body, type);
                            ((MiSiCreateView) getMvpView()).onSuccess(response1);
                        }
                    } catch (IOException e) {
                        // Only failures while reading the body land here; the view gets
                        // e.toString(), which includes the exception class name.
                        e.printStackTrace();
                        ((MiSiCreateView) getMvpView()).onError(e.toString());
                    }
                } else {
                    response.close();
                }

            }


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    // The message is logged only when it is non-empty. The view then gets the
                    // message, or e.toString() when the message is null or empty, so this path
                    // never hands it a null string.
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        String body = e.getMessage();
                        Log.e("OkHttp", body);
                    }
                    ((MiSiCreateView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
    /**
     * Follows the same steps as getmisstemplatelist, but posts to the create endpoint, parses a
     * MisiCreateReturnBean and reports only through onCreateSuccess/onCreateError.
     */
    public void createmiss(Map<String, Object> params) {
        NetManager.getInstance().post(mContext, params, "interaction/miss/create", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody response) {
                if (getMvpView() != null) {
                    String body = null;
                    try {
                        body = new String(response.bytes());
                        // As in the template list, a blank create reply counts as a failure, and
                        // the blank text itself is what onCreateError receives.
                        if (body.trim().isEmpty()) {
                            Log.e("OkHttp", body);
                            ((MiSiCreateView) getMvpView()).onCreateError(body);
                        } else {
                            Log.i("TAG", body);
                            Type type = new TypeToken<BaseModel<MisiCreateReturnBean>>() {
                            }.getType();
                            BaseModel<MisiCreateReturnBean> response1 = new Gson().fromJson(body, type);
                            ((MiSiCreateView) getMvpView()).onCreateSuccess(response1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((MiSiCreateView) getMvpView()).onCreateError(e.toString());
                    }
                } else {
                    // Only this branch closes the response explicitly; in the other branch bytes()
                    // consumes the body.
                    response.close();
                }

            }


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        String body = e.getMessage();
                        Log.e("OkHttp", body);
                    }
                    ((MiSiCreateView) getMvpView()).onCreateError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
