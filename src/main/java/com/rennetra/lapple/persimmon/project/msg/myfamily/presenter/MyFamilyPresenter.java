/*
 * Fetches the user's organize list and passes the outcome to the attached MyFamilyView.
 * getMyFamilyList posts the caller's map to /user/organize/list through NetManager. The subscriber
 * then reads the raw body, parses it with Gson into BaseModel<MyFamilyModel>, and calls onSuccess
 * or onError on the view. Each callback first checks getMvpView(), so a view that is no longer
 * attached gets no callback.
 */
package com.rennetra.lapple.persimmon.project.msg.myfamily.presenter;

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
import com.rennetra.lapple.persimmon.project.msg.myfamily.model.MyFamilyModel;
import com.rennetra.lapple.persimmon.project.msg.myfamily.view.MyFamilyView;
import com.rennetra.lapple.persimmon.utils.ActivityCollector;
import com.rennetra.lapple.persimmon.utils.SPUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class MyFamilyPresenter extends BasePresenter {
    /**
     * Used for the request, the toast, the preferences and starting the login screen, and held for
     * the presenter's whole lifetime.
     */
    private Context mContext;
    public MyFamilyPresenter(Context context) {
        this.mContext=context;
    }
    /**
     * map1 is sent as the post parameters unchanged; the result arrives later through the
     * subscriber, not as a return value.
     */
    public void getMyFamilyList(Map<String,Object> map1){
        NetManager.getInstance().post(mContext, map1, "/user/organize/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // The view gets the throwable's message, or its toString when the message is null
                // or empty.
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((MyFamilyView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                if (getMvpView() != null) {
                    try {
                        // bytes() reads the whole body into memory and closes it; the String is
                        // decoded with the platform default charset.
                        String returnStr = new String(body.bytes());

                        // A blank reply is logged and reported to the view as an error.
                        if (returnStr.trim().isEmpty()) {
                            Log.e("OkHttp", returnStr);
                            ((MyFamilyView) getMvpView()).onError(returnStr);
                        } else {
                            // 泛型定义
                            Type type = new TypeToken<BaseModel<MyFamilyModel>>() {
                            }.getType();
                            // 将jsonStr按照Type类型转换成对象
                            BaseModel<MyFamilyModel> model = new Gson().fromJson(returnStr, type);


                            //登录失效，跳转登录页
                            if (model.getReturn_code() == 4) {
                                // After the toast, the login flag is cleared, every collected
                                // activity is finished and the login screen is started; onSuccess
                                // below still runs with the same model.
                                Toast.makeText(mContext, model.getReturn_msg(), Toast.LENGTH_LONG).show();
                                SPUtils.getInstance(mContext).setIsLogin(false);
                                ActivityCollector.finishAll();
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            }

                            ((MyFamilyView) getMvpView()).onSuccess(model);
                        }
                    } catch (IOException e) {
                        // A failed body read is reported to the view as the exception's toString.
                        e.printStackTrace();
                        ((MyFamilyView) getMvpView()).onError(e.toString());
                    }
                } else {
                    // With no view attached, the body is never read, so it is closed here to
                    // release it.
                    body.close();
                }
            }
        });
    }
}
