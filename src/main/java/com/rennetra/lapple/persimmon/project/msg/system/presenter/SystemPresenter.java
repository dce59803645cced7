/*
 * Fetches one page of system messages and delivers it to the attached view. The caller's map
 * carries the token and the paging values, and this class only posts it to the list endpoint. A
 * non-blank reply is logged, then parsed by Gson into a BaseModel that wraps SystemMsgReturnBean
 * and passed to onSuccess. Network failures and blank bodies go to onError instead. Replies that
 * arrive with no view attached are closed and not reported.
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
import com.rennetra.lapple.persimmon.bean.msg.SystemMsgReturnBean;
import com.rennetra.lapple.persimmon.project.msg.system.view.SystemView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class SystemPresenter extends BasePresenter {
    /**
     * Passed to the network manager and to each request's subscriber.
     */
    private Context mContext;

    public SystemPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Called once per page, so a reply is matched to whatever page the caller asked for at that
     * moment.
     */
    public void getSystemMsgList(Map<String, Object> paramsMap) {
        NetManager.getInstance().post(mContext, paramsMap, "message/system/list", new MyBaseSubscriber<ResponseBody>(mContext) {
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
                        // Reads the whole body and decodes it with the platform default charset.
                        String json = new String(response.bytes());
                        // A blank body ends here and is reported to the view as an error.
                        if (json.trim().isEmpty()) {
                            Log.e("OkHttp", json);
                            getMvpView().onError(json);
                            return;
                        }
                        Log.i("TAG",json);
                        // The anonymous TypeToken subclass keeps the generic type, so the activity
                        // can cast getData() to SystemMsgReturnBean.
                        Type type = new TypeToken<BaseModel<SystemMsgReturnBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        BaseModel myResponse = gson.fromJson(json, type);
                        // The return code is passed through unchecked; the activity branches on
                        // it.
                        getMvpView().onSuccess(myResponse);
                    } catch (IOException e) {
                        e.printStackTrace();
                        getMvpView().onError(e.toString());
                    }
                } else {
                    // The body is closed unread so the connection is released when no view is
                    // attached.
                    response.close();
                }
            }
        });
    }
}
