/*
 * Sends an unbind request to bank/card/unbind and hands the parsed reply to the attached view.
 * unbindBankCard posts the caller's map through NetManager and handles the reply in a
 * MyBaseSubscriber. Transport errors, blank bodies and read failures go to onError. Every parsed
 * body goes to onSuccess without a status code check, so the view must judge the result itself.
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

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Keeps the Context for its one request and gets its view through BasePresenter's getMvpView.
 */
public class UnbindBankCardPresenter extends BasePresenter {
    /**
     * Passed both to the post call and to the subscriber it creates.
     */
    private Context mContext;

    public UnbindBankCardPresenter(Context mContext){
        this.mContext = mContext;
    }


    /**
     * 解绑银行卡
     * @param map
     */
    public void unbindBankCard(Map<String,Object> map){
        NetManager.getInstance().post(mContext, map, "bank/card/unbind", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Errors are dropped when no view is attached. Otherwise the message is sent, or
                // toString when the message is null or empty.
                if (getMvpView() != null){
                    Log.e("OkHttp",e.toString());
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // Without an attached view, the body is closed unread.
                if (getMvpView() != null){
                    try {
                        // Reads the whole body into memory, using the platform default charset.
                        String string = new String(responseBody.bytes());
                        // A blank response ends here and is reported to the view as an error.
                        if (string.trim().isEmpty()){
                            Log.e("OkHttp", string);
                            getMvpView().onError(string);
                            return;
                        }
                        Log.i("TAG", string);
                        // The TypeToken keeps the generic argument, so Gson parses the payload as
                        // FansListReturnBean.
                        Type jsonType = new TypeToken<BaseModel<FansListReturnBean>>(){
                        }.getType();
                        BaseModel<FansListReturnBean> baseBean = new Gson().fromJson(string, jsonType);
                        // Any status, success or not, reaches onSuccess here.
                        getMvpView().onSuccess(baseBean);
                    } catch (IOException e) {
                        // A read failure is printed and sent on as its toString.
                        e.printStackTrace();
                        getMvpView().onError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }
        });
    }

}
