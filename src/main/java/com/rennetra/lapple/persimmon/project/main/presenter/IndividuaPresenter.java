/*
 * Posts the given parameters to "user/info" through the shared NetManager and parses the JSON
 * reply into a BaseModel around UserBean for the attached IndividuaView. Both the success and the
 * failure callback first check that a view is still attached and otherwise drop the result.
 */
package com.rennetra.lapple.persimmon.project.main.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;
import com.rennetra.lapple.persimmon.project.main.view.IndividuaView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Loads the signed-in user's own data for the "mine" tab. The view must implement
 * IndividuaView.
 */
public class IndividuaPresenter extends BasePresenter {
    private Context mContext;

    public IndividuaPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 获取个人信息
     *
     * @param params 上传的参数
     */
    public void getUserinfo(Map<String, Object> params) {
        NetManager.getInstance().post(mContext, params, "user/info", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody value) {
                // With no view attached, the body is closed unread, which releases the response;
                // on the other path bytes() reads it fully.
                if (getMvpView() == null) {
                    value.close();
                    return;
                }
                try {
                    // Decoded with the platform default charset, which is UTF-8 on Android.
                    String json = new String(value.bytes());
                    // A blank reply is passed to onError as is, so the view receives an empty or
                    // whitespace message instead of a description.
                    if (json.trim().isEmpty()) {
                        Log.e("OkHttp", json);
                        ((IndividuaView) getMvpView()).onError(json);
                        return;
                    }
                    Type jsonType = new TypeToken<BaseModel<UserBean>>() {
                    }.getType();
                    // Only return code 0 goes to onSuccess; any other code sends the reply's
                    // return_msg to onError, so a reply with code 1 counts as an error even when
                    // it carries data.
                    BaseModel<UserBean> jsonBean = new Gson().fromJson(json, jsonType);
                    // The view reads the user before it checks the code, so only a profile reaches it.
                    if (jsonBean.getReturn_code() == 0) ((IndividuaView) getMvpView()).onSuccess(jsonBean);
                    else ((IndividuaView) getMvpView()).onError(jsonBean.getReturn_msg());
                } catch (IOException e) {
                    e.printStackTrace();
                    ((IndividuaView) getMvpView()).onError(e.toString());
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() == null) {
                    return;
                }
                // Falls back to toString() when getMessage() is null or empty, since
                // TextUtils.isEmpty covers both.
                Log.e("OkHttp", e.toString());
                ((IndividuaView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
            }
        });
    }
}
