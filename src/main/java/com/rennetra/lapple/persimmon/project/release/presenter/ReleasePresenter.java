/*
 * Sends the caller's params together with a list of files through NetManager.activityCreate and
 * reports the reply to the attached view. The reply body is read whole and parsed into a BaseModel
 * carrying a CreateActivityReturnBean. It is checked for return code 4 and then passed to
 * onSuccess. A blank body, a failure reading the body, or a transport error reaches onError as a
 * string. Every callback first checks that a view is still attached, and closes the unread body
 * when none is.
 */
package com.rennetra.lapple.persimmon.project.release.presenter;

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
import com.rennetra.lapple.persimmon.bean.activity.CreateActivityReturnBean;
import com.rennetra.lapple.persimmon.project.login.view.LoginActivity;
import com.rennetra.lapple.persimmon.utils.ActivityCollector;
import com.rennetra.lapple.persimmon.utils.SPUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class ReleasePresenter extends BasePresenter {

    /**
     * Kept for the life of the presenter, because the reply handler uses it for the toast, the
     * preference store and starting the login screen.
     */
    private Context mContext;

    public ReleasePresenter(Context context) {
        this.mContext = context;
    }

    public void activityCreate(Map<String, Object> params, List<File> files) {

        NetManager.getInstance().activityCreate(mContext, params, files, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody value) {
                if (getMvpView() == null) {
                    value.close();
                    return;
                }

                try {
                    // bytes() consumes and closes the body, so the reply can be read only once,
                    // here.
                    String json = new String(value.bytes());
                    // A whitespace-only reply counts as blank, and the view's onError receives
                    // that raw text.
                    if (json.trim().isEmpty()){
                        Log.e("OkHttp", json);
                        getMvpView().onError(json);
                        return;
                    }
                    Log.i("TAG", json);

                    Type jsonType = new TypeToken<BaseModel<CreateActivityReturnBean>>() {
                    }.getType();
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson fills
                    // in the CreateActivityReturnBean payload.
                    BaseModel<CreateActivityReturnBean> jsonBean = new Gson().fromJson(json, jsonType);

                    /**
                     * 当登陆失效的时候，返回jsonBean.getReturn_code() == 4：
                     * 给出提示，登陆过期，清除SP中的isLogin，跳转登陆界面，同时关闭所有activity
                     */
                    if (jsonBean.getReturn_code() == 4) {
                        // The toast shows the server's own return_msg text rather than a fixed
                        // message.
                        Toast.makeText(mContext, jsonBean.getReturn_msg(), Toast.LENGTH_LONG).show();
                        SPUtils.getInstance(mContext).setIsLogin(false);
                        // finishAll runs before the login screen is started, so that screen is not
                        // yet among the activities it closes.
                        ActivityCollector.finishAll();
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }

                    // This call is reached for every parsed reply, code 4 included, so the view
                    // still receives the bean after the redirect to login has begun.
                    getMvpView().onSuccess(jsonBean);

                } catch (IOException e) {
                    e.printStackTrace();
                    getMvpView().onError(e.toString());
                }


            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {

                if (getMvpView() == null) {
                    return;

                }

                Log.e("OkHttp", e.toString());

                // When the message is null or empty the view gets the toString text instead.
                getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());


            }
        });


    }
}
