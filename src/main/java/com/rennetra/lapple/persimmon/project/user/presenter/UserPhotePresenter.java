/*
 * Uploads a new user photo through NetManager's updataUserPhoto and reports the server's reply to
 * the attached view. Unlike a plain post to a path, the request is built by that NetManager method
 * from the given map. A non-blank reply is parsed into BaseModel<UserDetailReturnBean> for
 * onSuccess. Blank bodies, failed reads and transport errors go to onError, which is called on
 * getMvpView() without a cast.
 */
package com.rennetra.lapple.persimmon.project.user.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.user.UserDetailReturnBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 用户头像
 **/
public class UserPhotePresenter extends BasePresenter {
    /**
     * Assigned in the constructor and passed to NetManager and to the subscriber.
     */
    private Context mContext;
    public UserPhotePresenter(Context mContext){
        this.mContext=mContext;
    }
    /**
     * Declares IOException, so every caller must catch or rethrow it; read failures inside the
     * subscriber are still caught there and reported to onError.
     */
    public void modifyphoto(Map<String,Object> map) throws IOException {
        NetManager.getInstance().updataUserPhoto(mContext,map,new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody response) {
                // The reply is ignored once the view is detached, and its body is closed.
                if (getMvpView() != null) {
                    String jsonString;
                    try {
                        // A blank body is logged and reported to the view as an error.
                        jsonString = new String(response.bytes());
                        if (jsonString.trim().isEmpty()) {
                            Log.e("OkHttp", jsonString);
                            getMvpView().onError(jsonString);
                        } else {
                            Log.i("TAG", jsonString);
                            // TypeToken keeps the generic type, so the reply's payload is built as
                            // a UserDetailReturnBean.
                            Type type = new TypeToken<BaseModel<UserDetailReturnBean>>() {
                            }.getType();
                            BaseModel<UserDetailReturnBean> modelBean = new Gson().fromJson(jsonString, type);
                            getMvpView().onSuccess(modelBean);
                        }
                    } catch (IOException e) {
                        // A failed body read is printed and passed to the view as e.toString().
                        e.printStackTrace();
                        getMvpView().onError(e.toString());
                    }
                } else {
                    response.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    // The view gets the message, or e.toString() when the message is null or
                    // empty.
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
