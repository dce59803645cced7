/*
 * Sends a mark-as-read request for one system message and returns the result to the attached view.
 * A network failure is reported through onError, using the exception message or, when that is
 * empty, the exception text. A non-blank reply is logged and parsed by Gson into a BaseModel that
 * wraps RedSystemReturnBean before it reaches onSuccess. A blank reply becomes an onError call. If
 * no view is attached when the reply arrives, the body is closed and nothing is reported.
 */
package com.rennetra.lapple.persimmon.project.msg.system.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.msg.RedSystemReturnBean;
import com.rennetra.lapple.persimmon.project.msg.system.view.SystemView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class SystemDetailPresenter extends BasePresenter {
    /**
     * Passed to the network manager and to the subscriber created for each request.
     */
    private Context mContext;
    public SystemDetailPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * paramsMap is sent as is; the detail screen fills in access_token and sys_msg_id.
     */
    public void redSystemMsg(Map<String,Object> paramsMap) {
        NetManager.getInstance().post(mContext, paramsMap, "message/system/read", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // An error that arrives after the view detaches is dropped silently.
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody response) {
                if (getMvpView() != null) {
                    try {
                        // Reads the whole body into memory and decodes it with the platform
                        // default charset.
                        String json = new String(response.bytes());
                        // A blank body ends here and is reported to the view as an error.
                        if (json.trim().isEmpty()) {
                            Log.e("OkHttp", json);
                            getMvpView().onError(json);
                            return;
                        }
                        Log.i("TAG",json);
                        // The anonymous TypeToken keeps the generic argument, so getData() on the
                        // result holds a RedSystemReturnBean.
                        Type type = new TypeToken<BaseModel<RedSystemReturnBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        BaseModel myResponse = gson.fromJson(json, type);
                        // The return code is not checked here; the view decides what each code
                        // means.
                        getMvpView().onSuccess(myResponse);
                    } catch (IOException e) {
                        e.printStackTrace();
                        getMvpView().onError(e.toString());
                    }
                } else {
                    // Closing the unread body releases the connection when there is no view to
                    // receive the result.
                    response.close();
                }
            }
        });
    }
}
