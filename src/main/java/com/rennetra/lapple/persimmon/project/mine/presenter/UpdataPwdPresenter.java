/*
 * Submits a password change to user/password/modify and reports the parsed reply to an
 * UpdataPwdView. modify posts the caller's map through NetManager, and a MyBaseSubscriber handles
 * the reply. Each callback casts getMvpView to UpdataPwdView, so the attached view must be of that
 * type. Transport errors, blank bodies and read failures go to onError, and every parsed body goes
 * to onSuccess without a status check.
 */
package com.rennetra.lapple.persimmon.project.mine.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.userinfo.ModifyPswReturnBean;
import com.rennetra.lapple.persimmon.project.mine.view.UpdataPwdView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 修改密码
 */
public class UpdataPwdPresenter extends BasePresenter {
    /**
     * Set at construction and passed both to NetManager and to the subscriber.
     */
    private Context mContext;

    public UpdataPwdPresenter(Context mContext){
        this.mContext = mContext;
    }

    public void modify(Map<String,Object> map){
        // The map the caller fills is posted as it is.
        NetManager.getInstance().post(mContext, map, "user/password/modify", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Errors that arrive after the view detached are dropped. Otherwise the message is
                // sent, or toString when the message is null or empty.
                if (getMvpView() != null){
                    Log.e("OkHttp",e.toString());
                    ((UpdataPwdView)getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // A detached view means the reply is closed unread.
                if (getMvpView() != null){
                    try {
                        // The whole body is read into memory and decoded with the platform default
                        // charset.
                        String string = new String(responseBody.bytes());
                        // Whitespace-only replies are reported to the view as an error.
                        if (string.trim().isEmpty()){
                            Log.e("OkHttp", string);
                            ((UpdataPwdView)getMvpView()).onError(string);
                            return;
                        }
                        Log.i("TAG", string);
                        // The TypeToken keeps the ModifyPswReturnBean argument, so Gson builds a
                        // typed BaseModel.
                        Type jsonType = new TypeToken<BaseModel<ModifyPswReturnBean>>(){
                        }.getType();
                        // Whatever status the server returns, the parsed model goes to onSuccess,
                        // and the view must check it.
                        BaseModel<ModifyPswReturnBean> baseBean = new Gson().fromJson(string, jsonType);
                        ((UpdataPwdView)getMvpView()).onSuccess(baseBean);
                    } catch (IOException e) {
                        // A read failure is printed and reported as its toString.
                        e.printStackTrace();
                        ((UpdataPwdView)getMvpView()).onError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }
        });
    }
}
