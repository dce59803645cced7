/*
 * Sends three organisation requests through NetManager, each with its own pair of CreateJingView
 * callbacks: a property list goes to onSuccess or onError, property creation to
 * onPropertyCreateSuccess or onPropertyCreateError, and organisation creation to
 * onOrganizeCreateSuccess or onOrganizeCreateError. Each call wraps its response in an anonymous
 * MyBaseSubscriber. That subscriber drops errors when no view is attached or the message is empty,
 * reports blank bodies as errors, and otherwise parses the JSON with Gson into a BaseModel typed
 * for that endpoint. The calls share only mContext and the view from getMvpView. They are
 * independent, so their callbacks may arrive in any order.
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
import com.rennetra.lapple.persimmon.bean.organize.CreateOrganizeReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeListReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizePropertyListReturnBean;
import com.rennetra.lapple.persimmon.project.jing.createjing.view.CreateJingView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class CreateJingPresenter extends BasePresenter {

    /**
     * Set once in the constructor and passed to NetManager and to each subscriber it creates.
     */
    private Context mContext;

    public CreateJingPresenter(Context context) {

        this.mContext = context;
    }

    /**
     * Posts params to "organize/property/list"; the parsed payload is
     * OrganizePropertyListReturnBean, whose nested PropertyListBean is the item type
     * ZuZhiJingViewAdapter casts to.
     */
    public void propertyList(Map<String, Object> params) {
        NetManager.getInstance().post(mContext, params, "organize/property/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable throwable) {
                // With no view attached or an empty message, the error is neither logged nor
                // delivered.
                if (getMvpView() != null&&!TextUtils.isEmpty(throwable.getMessage())) {
                    Log.e("OkHttp", throwable.getMessage());
                    ((CreateJingView) getMvpView()).onError(throwable.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                if (getMvpView() != null) {
                    try {
                        // Reads the full body into a string using the platform default charset.
                        String json = new String(body.bytes());
                        // A blank body is logged and reported to the view through onError.
                        if (json.trim().isEmpty()) {
                            Log.e("OkHttp", json);
                            ((CreateJingView) getMvpView()).onError(json);
                            return;
                        }
                        Log.i("TAG", json);
                        // The TypeToken subclass keeps the generic argument, so Gson builds the
                        // payload as the named bean instead of a generic map.
                        Type type = new TypeToken<BaseModel<OrganizePropertyListReturnBean>>() {
                        }.getType();
                        BaseModel model = new Gson().fromJson(json, type);
                        ((CreateJingView) getMvpView()).onSuccess(model);
                    } catch (IOException e) {
                        // A body read failure is printed and reported to the view through onError.
                        e.printStackTrace();
                        ((CreateJingView) getMvpView()).onError(e.getMessage());
                    }
                } else {
                    body.close();
                }
            }
        });
    }

    /**
     * Posts to "organize/property/create"; every outcome goes to the onPropertyCreate callbacks,
     * never to the plain onSuccess or onError.
     */
    public void propertyCreate(Map<String, Object> stringObjectMap) {
        NetManager.getInstance().post(mContext, stringObjectMap, "organize/property/create", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable throwable) {
                // Same filter as the list call: a null or empty message ends here with no
                // callback.
                if (getMvpView() != null&&!TextUtils.isEmpty(throwable.getMessage())) {
                    Log.e("OkHttp", throwable.getMessage());
                    ((CreateJingView) getMvpView()).onPropertyCreateError(throwable.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                if (getMvpView() != null) {
                    try {
                        String json = new String(body.bytes());
                        // A whitespace-only body is passed unchanged as the error message, so the
                        // view may get a blank string.
                        if (json.trim().isEmpty()) {
                            Log.e("OkHttp", json);
                            ((CreateJingView) getMvpView()).onPropertyCreateError(json);
                            return;
                        }
                        Log.i("TAG", json);
                        // Parsed as CreateOrganizeReturnBean, a different payload from the list
                        // call.
                        Type type = new TypeToken<BaseModel<CreateOrganizeReturnBean>>() {
                        }.getType();
                        BaseModel model = new Gson().fromJson(json, type);
                        ((CreateJingView) getMvpView()).onPropertyCreateSuccess(model);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((CreateJingView) getMvpView()).onPropertyCreateError(e.getMessage());
                    }
                } else {
                    // Closing the unread body releases the response when no view is attached.
                    body.close();
                }
            }
        });
    }

    /**
     * Posts to "organize/create"; outcomes go to the onOrganizeCreate callbacks.
     */
    public void organizeCreate(Map<String, Object> stringObjectMap) {
        NetManager.getInstance().post(mContext, stringObjectMap, "organize/create", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable throwable) {
                // Errors are delivered only while a view is attached and only when the message is
                // non-empty.
                if (getMvpView() != null&&!TextUtils.isEmpty(throwable.getMessage())) {
                    Log.e("OkHttp", throwable.getMessage());
                    ((CreateJingView) getMvpView()).onOrganizeCreateError(throwable.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                if (getMvpView() != null) {
                    try {
                        String json = new String(body.bytes());
                        // Blank content is reported through onOrganizeCreateError instead of being
                        // parsed.
                        if (json.trim().isEmpty()) {
                            Log.e("OkHttp", json);
                            ((CreateJingView) getMvpView()).onOrganizeCreateError(json);
                            return;
                        }
                        Log.i("TAG", json);
                        // The payload type here is OrganizeListReturnBean, not the create bean
                        // used for property creation.
                        Type type = new TypeToken<BaseModel<OrganizeListReturnBean>>() {
                        }.getType();
                        // The view receives a raw BaseModel and must cast its payload to the bean
                        // named in the TypeToken above.
                        BaseModel model = new Gson().fromJson(json, type);
                        ((CreateJingView) getMvpView()).onOrganizeCreateSuccess(model);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((CreateJingView) getMvpView()).onOrganizeCreateError(e.getMessage());
                    }
                } else {
                    // Closing here releases the response that no view will read.
                    body.close();
                }
            }
        });

    }
}
