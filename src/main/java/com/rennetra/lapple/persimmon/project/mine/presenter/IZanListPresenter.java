/*
 * Loads a list of activity likes and passes it to an attached view that must implement
 * ZanMeListView. getZanmeList posts the caller's map to user/activity/zan_list through NetManager.
 * The subscriber parses a non-blank reply into a BaseModel of UserZanActivityListReturnBean and
 * calls onSuccess. Blank bodies, read failures and transport errors all end in onError. Both
 * callbacks return early while no view is attached.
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
import com.rennetra.lapple.persimmon.bean.user.UserZanActivityListReturnBean;
import com.rennetra.lapple.persimmon.project.mine.view.ZanMeListView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class IZanListPresenter extends BasePresenter {
    /**
     * The context is passed to NetManager and to the subscriber for each request.
     */
    private  Context mContext;
    public IZanListPresenter(Context mContext) {
        this.mContext = mContext;
    }

    public void getZanmeList(Map<String,Object> paramsMap){
        // The caller's map is posted without changes.
        NetManager.getInstance().post(mContext, paramsMap, "user/activity/zan_list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // The reply is ignored, and the body closed unread, if no view is attached.
                if (getMvpView()==null){
                    responseBody.close();
                    return;
                }else {
                    try {
                        // The body is buffered in full and decoded with the platform default
                        // charset.
                        String data = new String(responseBody.bytes());
                        // An empty or whitespace-only body is logged and reported to the view as an
                        // error.
                        if (data.trim().isEmpty()){
                            Log.e("OkHttp",data);
                            ((ZanMeListView)getMvpView()).onError(data);
                            return;
                        }else {
                            Log.i("TAG",data);
                            // The TypeToken keeps the generic type, so Gson builds the payload as
                            // UserZanActivityListReturnBean and not a generic map.
                            Type type = new TypeToken<BaseModel<UserZanActivityListReturnBean>>(){}.getType();
                            BaseModel d = new Gson().fromJson(data,type);
                            ((ZanMeListView)getMvpView()).onSuccess(d);
                        }
                    } catch (IOException e) {
                        // A failed read is passed on as the exception's toString.
                        e.printStackTrace();
                        ((ZanMeListView)getMvpView()).onError(e.toString());
                    }
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView()==null){
                    return;
                }else {
                    // Sends the error's message, or its toString when the message is null or
                    // empty.
                    Log.e("OkHttp",e.toString());
                    ((ZanMeListView)getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
