/*
 * Creates a likeness by handing the caller's parameters to NetManager.createLikeness, which picks
 * the request itself, instead of passing a path to post. The anonymous subscriber reads the reply
 * as text, sends blank text to onError, and otherwise parses it with Gson into a BaseModel
 * wrapping LikenessCreateReturnBean for onSuccess. Transport failures come through onError and are
 * logged when they carry a message. Nothing is delivered while getMvpView() returns null.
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
import com.rennetra.lapple.persimmon.bean.activity.LikenessCreateReturnBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class LikenessCreatePresenter extends BasePresenter {
    /**
     * Context for NetManager and the subscriber.
     */
    private Context mContext;

    public LikenessCreatePresenter(Context context) {
        this.mContext = context;
    }

    /**
     * The params map goes to createLikeness unchanged; the outcome arrives later on the view's
     * onSuccess/onError.
     */
    public void createlikeness(Map<String, Object> params) {
        NetManager.getInstance().createLikeness(mContext, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody response) {
                // If the view is detached when the reply arrives, the body is closed unread.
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
                            Type type = new TypeToken<BaseModel<LikenessCreateReturnBean>>() {
                            }.getType();
                            // The TypeToken keeps the generic argument for Gson. Invalid JSON
                            // throws an unchecked exception that the IOException catch does not
                            // take.
                            BaseModel<LikenessCreateReturnBean> response1 = new Gson().fromJson(body, type);
                            getMvpView().onSuccess(response1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The view receives only e.getMessage() here, not e.toString(), and
                        // Throwable.getMessage() can be null.
                        getMvpView().onError(e.getMessage());
                    }
                } else {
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
                    // The view gets the message, or e.toString() when the message is null or
                    // empty.
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
