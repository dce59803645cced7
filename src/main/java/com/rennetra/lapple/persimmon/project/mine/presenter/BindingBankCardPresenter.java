/*
 * Sends a bank-card binding request and passes the outcome to the MVP view that the base presenter
 * has attached. bindingBankCard gives the caller's parameter map and the bank/card/binding path to
 * NetManager's post, together with an anonymous subscriber. A non-blank reply goes to onNext, is
 * parsed into a BaseModel and is handed to the view's onSuccess. Blank replies, read failures and
 * errors delivered to onError all go to the view's onError. Both callbacks first check
 * getMvpView(), so a view detached during the request gets nothing.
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

public class BindingBankCardPresenter extends BasePresenter {
    /**
     * Set in the constructor and passed to NetManager and to each subscriber it creates.
     */
    private  Context mContext;
        public BindingBankCardPresenter(Context mContext) {
            this.mContext = mContext;
        }

        public void bindingBankCard(Map<String,Object> paramsMap){
            NetManager.getInstance().post(mContext,paramsMap,"bank/card/binding",new MyBaseSubscriber<ResponseBody>(mContext) {
                @Override
                public void onNext(ResponseBody responseBody) {
                    // The view can be detached before the reply arrives. In that case the result
                    // is dropped and the body is closed unread.
                    if (getMvpView()==null){
                        responseBody.close();
                        return;
                    }else {
                        try {
                            // Reads the whole body into memory and decodes it with the platform
                            // default charset. A read failure goes to the IOException branch
                            // below.
                            String data = new String(responseBody.bytes());
                            // A blank body is logged and reported to the view as an error.
                            if (data.trim().isEmpty()){
                                Log.e("OkHttp",data);
                                getMvpView().onError(data);
                                return;
                            }else {
                                Log.i("TAG",data);
                                // The anonymous TypeToken subclass keeps the generic argument, so
                                // Gson builds the payload as a FansListReturnBean instead of a
                                // generic map.
                                Type type = new TypeToken<BaseModel<FansListReturnBean>>(){}.getType();
                                BaseModel d = new Gson().fromJson(data,type);
                                getMvpView().onSuccess(d);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Only the exception's message text is reported here, without its
                            // class name.
                            getMvpView().onError(e.getMessage());
                        }
                    }
                }
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    if (getMvpView()==null){
                        return;
                    }else {
                        Log.e("OkHttp",e.toString());
                        // The error's message is preferred. When it is null or empty, its toString
                        // form is sent instead.
                        getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                    }
                }
            });
        }


    }
