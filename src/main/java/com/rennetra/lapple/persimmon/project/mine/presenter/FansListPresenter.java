/*
 * Loads the user's fans list and passes the result to an attached view that must implement
 * MineFansListView. fansList posts the caller's map to user/fans/list through NetManager. The
 * subscriber turns a non-blank reply into a BaseModel of FansListReturnBean and calls onSuccess.
 * Blank replies, read failures and transport errors all go to onError, and both callbacks do
 * nothing toward the view while it is detached.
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
import com.rennetra.lapple.persimmon.bean.fans.FansListReturnBean;
import com.rennetra.lapple.persimmon.project.mine.view.MineFansListView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class FansListPresenter extends BasePresenter {
    /**
     * Used as the context for the request and for the subscriber that receives its result.
     */
    private  Context mContext;
    public FansListPresenter(Context mContext) {
        this.mContext = mContext;
    }

    public void fansList(Map<String,Object> paramsMap){
        // Paging or filter values, if there are any, come only from the caller's map.
        NetManager.getInstance().post(mContext, paramsMap, "user/fans/list",new MyBaseSubscriber<ResponseBody>(mContext) {

            @Override
            public void onNext(ResponseBody responseBody) {
                // The reply is skipped, and the body closed unread, if the view has been detached.
                if (getMvpView()==null){
                    responseBody.close();
                    return;
                }else {
                    try {
                        // Buffers the whole reply and decodes it with the default charset.
                        String data = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (data.trim().isEmpty()){
                            Log.e("OkHttp",data);
                            ((MineFansListView)getMvpView()).onError(data);
                            return;
                        }else {
                            Log.i("TAG",data);
                            // Gson needs the generic type captured by the TypeToken to build the
                            // payload as a FansListReturnBean.
                            Type type = new TypeToken<BaseModel<FansListReturnBean>>(){}.getType();
                            BaseModel d = new Gson().fromJson(data,type);
                            ((MineFansListView)getMvpView()).onSuccess(d);
                        }
                    } catch (IOException e) {
                        // Reports the failed read with the exception's toString.
                        e.printStackTrace();
                        ((MineFansListView)getMvpView()).onError(e.toString());
                    }
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView()==null){
                    return;
                }else {
                    // Sends the error's message, falling back to its toString when the message is
                    // null or empty.
                    Log.e("OkHttp",e.toString());
                    ((MineFansListView)getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

}
