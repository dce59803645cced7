/*
 * Sends the registration and SMS-code requests and turns their raw responses into typed models for
 * an attached RegistView. Both request methods share one subscriber that is built once in the
 * constructor. Each request method first records which request is in flight in marker and the
 * target Gson type in type, then posts. When a response arrives, onNext reads those two fields to
 * choose the parse type and the view callback. A view must be attached, through the base
 * presenter's attachView, before any result reaches it.
 */
package com.rennetra.lapple.persimmon.project.register.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.loginorRegister.RegisterReturnBean;
import com.rennetra.lapple.persimmon.bean.smscode.SmsCodeReturnBean;
import com.rennetra.lapple.persimmon.project.register.view.RegistView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class RegistPresenter extends BasePresenter {
    /**
     * Passed to the subscriber and to NetManager for every post.
     */
    private Context mContext;
    /**
     * Shared by both requests, so one subscriber handles either response type.
     */
    MyBaseSubscriber myBaseSubscriber;

    /**
     * Set to "register" or "smscode" right before each post; onNext switches on it to pick the
     * view callback.
     */
    private String marker; //register 注册
    /**
     * Gson target type for the pending response, set together with marker.
     */
    Type type;

    public RegistPresenter(Context mContext) {
        this.mContext = mContext;

        // The subscriber captures mContext, so it is built only after the field is assigned.
        initSubscriber();
    }

    private void initSubscriber() {
        myBaseSubscriber = new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody baseModel) {
                // The view may have been detached before the response arrives. The response is
                // then dropped and its body closed unread.
                if(getMvpView() == null){
                    baseModel.close();
                    return;
                }
                // Stays null unless a branch below parses the body.
                BaseModel baseModel1 = null;
                try {
                    // Reads the whole body once and decodes it with the platform default charset.
                    String string = new String(baseModel.bytes());
                    // A blank body is logged and reported to the view as an error.
                    if(string.trim().isEmpty()){
                        Log.e("OkHttp",string);
                        ((RegistView) getMvpView()).onError(string);
                    }else{
                        Log.i("TAG",string);

                        // Only the two markers set by register and getCode have branches; any
                        // other value produces no callback.
                        switch (marker) {
                            case "register":

                                baseModel1 = new Gson().fromJson(string, type);
                                ((RegistView) getMvpView()).onSuccess(baseModel1);


                                break;
                            case "smscode":

                                baseModel1 = new Gson().fromJson(string, type);
                                ((RegistView) getMvpView()).onMsgSuccess(baseModel1);
                                break;

                        }
                    }
                } catch (IOException e) {
                    // An IOException from reading the body is reported through the view's general
                    // error callback.
                    e.printStackTrace();
                    ((RegistView) getMvpView()).onError(e.toString());
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Errors that arrive after the view is detached are dropped.
                if(getMvpView() == null)
                    return;

                Log.e("OkHttp", e.toString());

                ((RegistView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());

            }
        };
    }

    /**
     * 注册用户
     * @param requestMap
     */
    public void register(Map<String, Object> requestMap){

        // Both fields must be set before the post, because onNext reads them only when the reply
        // comes back.
        marker = "register";
        type = new TypeToken<BaseModel<RegisterReturnBean>>(){}.getType();

        // Posts requestMap to the "user/reg" path, and the reply is parsed as
        // BaseModel<RegisterReturnBean>.
        NetManager.getInstance().post(mContext, requestMap, "user/reg", myBaseSubscriber);

    }

    /**
     * 获取验证码 传mobile
     * @param requestMap
     */
    public void getCode(Map<String, Object> requestMap){
        marker = "smscode";
        type = new TypeToken<BaseModel<SmsCodeReturnBean>>(){}.getType();

        // Same flow as register, but posts to "smscode/send" and delivers the result through
        // onMsgSuccess.
        NetManager.getInstance().post(mContext, requestMap, "smscode/send", myBaseSubscriber);

    }
}
