/*
 * Fetches the user's activity list from "user/activity/list" and passes the parsed
 * BaseModel<MyDynamicModel> to a MineDynamicView. Besides reading and parsing the reply, a
 * return_code of 4 starts a logout sequence driven from the stored context. The view's onSuccess
 * is still called after that sequence, so code 4 replies also reach the view as successes.
 */
package com.rennetra.lapple.persimmon.project.mine.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.project.login.view.LoginActivity;
import com.rennetra.lapple.persimmon.project.mine.model.MyDynamicModel;
import com.rennetra.lapple.persimmon.project.mine.view.MineDynamicView;
import com.rennetra.lapple.persimmon.utils.ActivityCollector;
import com.rennetra.lapple.persimmon.utils.SPUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 我的 我的动态列表  p层
 */

public class MineDynamicPresenter extends BasePresenter {

    /**
     * Used for the request, the subscriber, the toast, SPUtils and starting LoginActivity. It is
     * set only in the constructor.
     */
    private Context mContext;

    public MineDynamicPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 得到我的动态列表
     */
    public void getMineDynamicList(Map<String, Object> params) {
        // Posts to "user/activity/list". A blank body is reported to the view as an error, and
        // with a detached view the body is closed unread.
        NetManager.getInstance().post(mContext, params, "user/activity/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody value) {
                try {
                    if (getMvpView() != null) {
                        // bytes() loads the whole body and closes it. Decoding uses the platform
                        // default charset, which is UTF-8 on Android.
                        String str = new String(value.bytes());
                        if (str.trim().isEmpty()) {
                            Log.e("OkHttp", str);
                            ((MineDynamicView) getMvpView()).onError(str);
                        } else {
                            // The TypeToken subclass keeps MyDynamicModel as the generic argument,
                            // so Gson builds that type for the payload.
                            Type type = new TypeToken<BaseModel<MyDynamicModel>>() {
                            }.getType();
                            BaseModel<MyDynamicModel> baseModel = new Gson().fromJson(str, type);
                            //token失效
                            if (baseModel.getReturn_code() == 4) {
                                // The toast shows return_msg. The order is toast, login flag set
                                // to false, ActivityCollector.finishAll, then LoginActivity
                                // started from mContext. No return follows, so control falls
                                // through to onSuccess.
                                Toast.makeText(mContext, baseModel.getReturn_msg(), Toast.LENGTH_LONG).show();
                                SPUtils instance = SPUtils.getInstance(mContext);
                                instance.setIsLogin(false);
                                ActivityCollector.finishAll();
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            }

                            ((MineDynamicView) getMvpView()).onSuccess(baseModel);
                        }
                    } else {
                        value.close();
                    }
                } catch (IOException e) {
                    // Read failures send e.toString(), which is the exception class name plus any
                    // message.
                    e.printStackTrace();
                    ((MineDynamicView) getMvpView()).onError(e.toString());
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // The text is the message when it is non-empty, else e.toString().
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    ((MineDynamicView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });

    }
}
