/*
 * Posts the given parameters to the organization-list endpoint and passes the outcome to whichever
 * view is attached when the reply arrives. A network failure goes to the view's onError, carrying
 * the exception message, or the exception's own text when that message is empty. A reply body is
 * read as text and, unless blank, parsed by Gson into a BaseModel that wraps MyOrganizationModel,
 * then handed to onSuccess. Return code 4 also shows the server message, clears the saved login
 * flag, finishes every collected activity and opens the login screen, and onSuccess is still
 * called afterwards. If no view is attached by then, the result is discarded.
 */
package com.rennetra.lapple.persimmon.project.msg.myorganization.presenter;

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
import com.rennetra.lapple.persimmon.project.msg.myorganization.model.MyOrganizationModel;
import com.rennetra.lapple.persimmon.project.msg.myorganization.view.MyOrganizationView;
import com.rennetra.lapple.persimmon.utils.ActivityCollector;
import com.rennetra.lapple.persimmon.utils.SPUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class MyOrganizationPresenter extends BasePresenter {
    /**
     * Used for the request itself, the toast, the preference store and starting the login
     * activity, so it must stay valid until the reply arrives.
     */
    private Context mContext;


    public MyOrganizationPresenter(Context mContext) {
        this.mContext = mContext;
    }

    public void getMyorganizationList(Map<String, Object> paramsMap) {
        NetManager.getInstance().post(mContext, paramsMap, "/user/organize/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // An error that arrives after the view detaches is dropped without any callback.
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody response) {
                if (getMvpView() != null) {
                    try {
                        // bytes() reads the whole body into memory, and the String uses the
                        // platform default charset.
                        String json = new String(response.bytes());
                        // A blank body ends here and is reported to the view as an error.
                        if (json.trim().isEmpty()) {
                            Log.e("OkHttp", json);
                            getMvpView().onError(json);
                            return;
                        }
                        Type type = new TypeToken<BaseModel<MyOrganizationModel>>() {
                        }.getType();
                        Gson gson = new Gson();
                        BaseModel myResponse = gson.fromJson(json, type);
                        // Code 4 triggers the forced return to the login screen; every other code
                        // goes straight to the view.
                        if (myResponse.getReturn_code() == 4) {
                            Toast.makeText(mContext, myResponse.getReturn_msg(), Toast.LENGTH_LONG).show();
                            SPUtils.getInstance(mContext).setIsLogin(false);
                            ActivityCollector.finishAll();
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        // Runs for every parsed reply, including code 4, so the view also sees
                        // that reply after the login screen is started.
                        getMvpView().onSuccess(myResponse);
                    } catch (IOException e) {
                        e.printStackTrace();
                        getMvpView().onError(e.toString());
                    }
                } else {
                    // With no view attached, the body is closed unread so its connection is
                    // released.
                    response.close();
                }
            }
        });
    }
}
