/*
 * Fetches the user's topic list from "topic/list" and passes the parsed BaseModel<MyTopicModel> to
 * a MineTopicView. The reply body is read as text and parsed with Gson. On return_code 4 the code
 * shows return_msg, clears the login flag, calls finishAll and opens LoginActivity. onSuccess runs
 * afterwards whether or not the code was 4, so the view receives every parsed model.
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
import com.rennetra.lapple.persimmon.project.mine.model.MyTopicModel;
import com.rennetra.lapple.persimmon.project.mine.view.MineTopicView;
import com.rennetra.lapple.persimmon.utils.ActivityCollector;
import com.rennetra.lapple.persimmon.utils.SPUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 我的 我的话题列表  p层
 */

public class MineTopicPresenter extends BasePresenter {

    /**
     * Source for the request, the subscriber, the toast, SPUtils and the LoginActivity launch. It
     * is assigned once, in the constructor.
     */
    private Context mContext;

    public MineTopicPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 得到我的话题列表
     */
    public void getMineTopicList(Map<String, Object> params) {
        // Posts to "topic/list". The body is read only while a MineTopicView is attached (else it
        // is closed unread), and blank bodies are reported to the view as an error.
        NetManager.getInstance().post(mContext, params, "topic/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody value) {
                try {
                    if (getMvpView() != null) {
                        // bytes() reads the whole body into memory and closes it, and the text is
                        // decoded with the platform charset, UTF-8 on Android.
                        String str = new String(value.bytes());
                        if (str.trim().isEmpty()) {
                            Log.e("OkHttp", str);
                            ((MineTopicView) getMvpView()).onError(str);
                        } else {
                            // The TypeToken subclass carries MyTopicModel as the generic argument,
                            // so Gson builds that type for the payload rather than generic maps.
                            Type type = new TypeToken<BaseModel<MyTopicModel>>() {
                            }.getType();
                            BaseModel<MyTopicModel> baseModel = new Gson().fromJson(str, type);
                            //token失效
                            if (baseModel.getReturn_code() == 4) {
                                Toast.makeText(mContext, baseModel.getReturn_msg(), Toast.LENGTH_LONG).show();
                                SPUtils instance = SPUtils.getInstance(mContext);
                                instance.setIsLogin(false);
                                ActivityCollector.finishAll();
                                // LoginActivity is started after finishAll, and the presenter then
                                // still calls onSuccess on its view.
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            }

                            ((MineTopicView) getMvpView()).onSuccess(baseModel);
                        }
                    } else {
                        value.close();
                    }
                } catch (IOException e) {
                    // A Gson parse exception is not caught here.
                    e.printStackTrace();
                    ((MineTopicView) getMvpView()).onError(e.toString());
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // The error text is a non-empty message, falling back to e.toString().
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    ((MineTopicView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });

    }
}
