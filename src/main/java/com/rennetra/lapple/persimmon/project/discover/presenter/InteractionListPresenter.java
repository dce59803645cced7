package com.rennetra.lapple.persimmon.project.discover.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.organize.FamilInteractionReturnBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class InteractionListPresenter extends BasePresenter {
    private Context mContext;

    public InteractionListPresenter(Context mContext) {
        this.mContext = mContext;
    }

    //定义方法并传入参数
    public void getInteractionlist(Map<String,Object> clubinfo){
        // The response arrives as a raw body and is parsed by hand below.
        NetManager.getInstance().post(mContext, clubinfo, "interaction/list", new MyBaseSubscriber<ResponseBody>(mContext) {

            @Override
            public void onNext(ResponseBody responseBody) {
                // Results are dropped, and the body closed unread, when no view is attached.
                if (getMvpView() != null) {
                    try {
                        // bytes() reads the whole body into memory. The text is decoded with the
                        // platform default charset.
                        String returnInfo = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (returnInfo.trim().isEmpty()) {
                            Log.e("OkHttp", returnInfo);
                            getMvpView().onError(returnInfo);
                            return;
                        }
                        //解析返回的json数据
                        Type type = new TypeToken<BaseModel<FamilInteractionReturnBean>>() {}.getType();
                        BaseModel<FamilInteractionReturnBean> baseModel = new Gson().fromJson(returnInfo, type);
                        //回调给当前视图
                        getMvpView().onSuccess(baseModel);
                    } catch (IOException e) {
                        // A read failure is printed and passed on to the view.
                        e.printStackTrace();
                        getMvpView().onError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Errors with an empty message are not logged, but the view is still told.
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
