/*
 * Loads the user's blacklist and removes entries from it, reporting each result to an attached
 * view that must implement BlackListView. Each of the two methods posts the caller's map to its
 * own path through NetManager. getBlackList uses user/blacklist/list and reports through onSuccess
 * and onError. deleteBlack uses user/blacklist/operate and reports through onDeleteSuccess and
 * onDeleteError. Both callbacks of each request check getMvpView() first, so a detached view is
 * skipped. Each non-blank reply is parsed by Gson into a BaseModel with its own payload type.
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
import com.rennetra.lapple.persimmon.bean.user.BlackDeleteReturnBean;
import com.rennetra.lapple.persimmon.bean.user.BlackListReturnBean;
import com.rennetra.lapple.persimmon.project.mine.view.BlackListView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class BlackListPresenter extends BasePresenter {
    /**
     * The context is used for every request and subscriber this presenter creates.
     */
    private  Context mContext;
    public BlackListPresenter(Context mContext) {
        this.mContext = mContext;
    }

    public void getBlackList(Map<String, Object> paramsMap){
        // Results are reported through the view's plain onSuccess and onError. deleteBlack uses
        // its own delete callbacks, so a view can tell the two requests apart.
        NetManager.getInstance().post(mContext, paramsMap, "user/blacklist/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // The reply is ignored, and the body closed unread, if no view is attached.
                if (getMvpView()==null){
                    responseBody.close();
                    return;
                }else {
                    try {
                        // Buffers the full reply and decodes it with the platform default charset.
                        String data = new String(responseBody.bytes());
                        // An empty or whitespace-only body is logged and reported to the view as
                        // an error.
                        if (data.trim().isEmpty()){
                            Log.e("OkHttp",data);
                            ((BlackListView)getMvpView()).onError(data);
                            return;
                        }else {
                            Log.i("TAG",data);
                            Type type = new TypeToken<BaseModel<BlackListReturnBean>>(){}.getType();
                            // The view is cast to BlackListView at each call. If the attached view
                            // does not implement that interface, a ClassCastException is thrown.
                            BaseModel d = new Gson().fromJson(data,type);
                            ((BlackListView)getMvpView()).onSuccess(d);
                        }
                    } catch (IOException e) {
                        // A failed read is reported with the exception's toString, which includes
                        // its class name as well as its message.
                        e.printStackTrace();
                        ((BlackListView)getMvpView()).onError(e.toString());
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
                    ((BlackListView)getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    public void deleteBlack(Map<String, Object> paramsMap){
        // Applies a blacklist operation described by the caller's map. Its outcome goes only to
        // the delete callbacks, never to onSuccess or onError.
        NetManager.getInstance().post(mContext, paramsMap, "user/blacklist/operate", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView()==null){
                    responseBody.close();
                    return;
                }else {
                    try {
                        String data = new String(responseBody.bytes());
                        // A blank reply goes to onDeleteError instead of the list error callback.
                        if (data.trim().isEmpty()){
                            Log.e("OkHttp",data);
                            ((BlackListView)getMvpView()).onDeleteError(data);
                            return;
                        }else {
                            Log.i("TAG",data);
                            // Parsed as BlackDeleteReturnBean, a different payload type from the
                            // list request.
                            Type type = new TypeToken<BaseModel<BlackDeleteReturnBean>>(){}.getType();
                            BaseModel d = new Gson().fromJson(data,type);
                            ((BlackListView)getMvpView()).onDeleteSuccess(d);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((BlackListView)getMvpView()).onDeleteError(e.toString());
                    }
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView()==null){
                    return;
                }else {
                    // The message-or-toString choice is the same as in the list request, but the
                    // result goes to onDeleteError.
                    Log.e("OkHttp",e.toString());
                    ((BlackListView)getMvpView()).onDeleteError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });

    }

}
