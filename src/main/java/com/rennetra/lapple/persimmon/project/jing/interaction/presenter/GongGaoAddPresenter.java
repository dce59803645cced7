/*
 * Posts announcement-creation parameters to the announcement create endpoint and reports the
 * outcome to the attached view through onSuccess/onError. The reply body is read as text. Blank
 * text goes to onError; anything else is parsed by Gson into a BaseModel wrapping
 * CreatePartyReturnBean, the same result type CreatePartyPresenter uses. Transport errors arrive
 * in onError and are passed on as the message, or as the throwable's toString when the message is
 * empty.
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
import com.rennetra.lapple.persimmon.bean.organize.CreatePartyReturnBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class GongGaoAddPresenter extends BasePresenter {
    /**
     * Passed to NetManager and to the subscriber for each request.
     */
    private Context mContext;

    public GongGaoAddPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns immediately; the view hears back only if it is still attached when the subscriber
     * fires.
     */
    public void createannouncement(Map<String, Object> params) {
        NetManager.getInstance().post(mContext, params, "interaction/announcement/create", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody response) {
                if (getMvpView() != null) {
                    String body = null;
                    try {
                        body = new String(response.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (body.trim().isEmpty()) {
                            Log.e("OkHttp", body);
                            getMvpView().onError(body);
                        } else {
                            Log.i("TAG", body);
                            Type type = new TypeToken<BaseModel<CreatePartyReturnBean>>() {
                            }.getType();
                            // Gson fills the payload as a CreatePartyReturnBean because the
                            // TypeToken keeps the generic type. Malformed JSON throws an unchecked
                            // exception that the catch below does not handle.
                            BaseModel<CreatePartyReturnBean> response1 = new Gson().fromJson(body, type);
                            getMvpView().onSuccess(response1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        getMvpView().onError(e.toString());
                    }
                } else {
                    // No branch above has read the body when no view is attached, so it is closed
                    // here.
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
                    // Example: a throwable whose message is "" or null reaches the view as
                    // e.toString(); one with message "timeout" reaches it as "timeout".
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
