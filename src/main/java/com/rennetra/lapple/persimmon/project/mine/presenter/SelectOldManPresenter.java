/*
 * Sends an elder search to v2/user/elder/bind/search and passes the outcome to the attached view.
 * selectOldManHttp posts the caller's map through NetManager, and the MyBaseSubscriber callbacks
 * handle the reply. Transport errors, blank bodies, read failures and non-200 status codes go to
 * onError, and a reply with status 200 goes to onSuccess. Each callback asks getMvpView for the
 * view again, so a view that has already detached receives nothing.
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
import com.rennetra.lapple.persimmon.project.mine.model.OldManInfoModel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 搜索老人
 */
public class SelectOldManPresenter extends BasePresenter{
    /**
     * Set once in the constructor and passed both to NetManager and to the subscriber it builds.
     */
    private Context mContext;

    public SelectOldManPresenter(Context mContext){
        this.mContext = mContext;
    }

    /**
     * 搜索老人
     * @param map
     */
    public void selectOldManHttp(Map<String,Object> map){
        NetManager.getInstance().post(mContext, map, "v2/user/elder/bind/search", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // A null or empty exception message is replaced by the exception's toString before
                // it reaches the view.
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // When no view is attached, the body is closed unread.
                if (getMvpView() != null){
                    try {
                        // Reads the full body into memory, using the platform default charset.
                        String string = new String(responseBody.bytes());
                        // Whitespace-only bodies end here and are reported to the view as an error.
                        if (string.trim().isEmpty()){
                            Log.e("OkHttp", string);
                            getMvpView().onError(string);
                            return;
                        }
                        Log.i("TAG", string);
                        // An anonymous TypeToken keeps the OldManInfoModel argument, so Gson
                        // produces a typed BaseModel.
                        Type jsonType = new TypeToken<BaseModel<OldManInfoModel>>(){
                        }.getType();
                        BaseModel<OldManInfoModel> baseBean = new Gson().fromJson(string, jsonType);
                        // Status 200 goes to onSuccess. Any other status reaches onError with
                        // return_msg, or with the status code when return_msg is empty.
                        if (baseBean.getStatus_code() == 200){
                            getMvpView().onSuccess(baseBean);
                        }else if (!TextUtils.isEmpty(baseBean.getReturn_msg())){
                            Log.e("OkHttp", baseBean.getReturn_msg());
                            getMvpView().onError(baseBean.getReturn_msg());
                        }else {
                            // For example, status_code 404 with an empty return_msg gives the view
                            // the text "404".
                            getMvpView().onError(String.valueOf(baseBean.getStatus_code()));
                        }
                    } catch (IOException e) {
                        // An IOException from reading the body is printed and reported as its
                        // toString.
                        e.printStackTrace();
                        getMvpView().onError(e.toString());
                    }
                }else {
                    responseBody.close();
                }
            }
        });
    }
}
