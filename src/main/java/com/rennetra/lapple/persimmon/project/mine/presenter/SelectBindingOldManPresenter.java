/*
 * Requests the elder list from v2/user/elder/list and reports either the parsed list or an error
 * to the attached view. The one request method posts the caller's map through NetManager and
 * handles the reply in a MyBaseSubscriber. Transport errors, blank bodies, read failures and
 * non-200 status codes all end in onError, and only a 200 reply reaches onSuccess. The view is
 * fetched again through getMvpView in each callback, so results that arrive after it detaches are
 * dropped.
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
import com.rennetra.lapple.persimmon.project.mine.model.OldManInfoListModel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 老人列表（V2）
 */

public class SelectBindingOldManPresenter extends BasePresenter {
    /**
     * Kept from construction and passed both to the post call and to the subscriber.
     */
    private Context mContext;

    public SelectBindingOldManPresenter(Context mContext){
        this.mContext = mContext;
    }

    /**
     * 获取老人列表
     * @param map
     */
    public void selectBindingOldManListHttp(Map<String,Object> map){
        NetManager.getInstance().post(mContext, map, "v2/user/elder/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // With no view attached the error is dropped. Otherwise the message goes to
                // onError, or toString when the message is null or empty.
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // A detached view means the response is ignored and the body is closed unread.
                if (getMvpView() != null){
                    try {
                        // The whole body is read into memory and decoded with the platform default
                        // charset.
                        String string = new String(responseBody.bytes());
                        // A blank body is reported to the view as an error.
                        if (string.trim().isEmpty()){
                            Log.e("OkHttp", string);
                            getMvpView().onError(string);
                            return;
                        }
                        Log.i("TAG", string);
                        // The TypeToken keeps the generic argument, so Gson fills BaseModel with
                        // an OldManInfoListModel payload.
                        Type jsonType = new TypeToken<BaseModel<OldManInfoListModel>>(){
                        }.getType();
                        BaseModel<OldManInfoListModel> baseBean = new Gson().fromJson(string, jsonType);
                        // Only status_code 200 counts as success. Any other code, for example 401,
                        // goes to onError with return_msg, or with the status code when return_msg
                        // is empty.
                        if (baseBean.getStatus_code() == 200){
                            getMvpView().onSuccess(baseBean);
                        }else if (!TextUtils.isEmpty(baseBean.getReturn_msg())){
                            Log.e("OkHttp", baseBean.getReturn_msg());
                            getMvpView().onError(baseBean.getReturn_msg());
                        }else {
                            getMvpView().onError(String.valueOf(baseBean.getStatus_code()));
                        }
                    } catch (IOException e) {
                        // A failed read is printed, and its toString becomes the error text.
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
