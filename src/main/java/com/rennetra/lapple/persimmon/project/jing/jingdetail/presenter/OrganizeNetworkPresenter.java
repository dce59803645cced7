/*
 * Loads the member network of an organize from "organize/member/network" and hands the result to
 * the attached view. getOrgNetwork posts the caller's parameter map. The subscriber's onNext turns
 * non-blank text into a BaseModel holding OrganizeNetWorkReturnBean and calls onSuccess. Blank
 * bodies, read failures and request errors all go to onError.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeNetWorkReturnBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 精舍市场精舍人脉
 */

public class OrganizeNetworkPresenter extends BasePresenter{

    private Context mContext;

    public OrganizeNetworkPresenter(Context context) {
        mContext = context;
    }

    /**
     * 获得精舍人脉
     * */
    public void getOrgNetwork(Map<String, Object> map){
        // Unlike the single-argument subscriber used by the other request methods, this one is
        // built with false as its second constructor argument.
        NetManager.getInstance().post(mContext, map, "organize/member/network", new MyBaseSubscriber<ResponseBody>(mContext,false) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String json = new String(responseBody.bytes());
                        // Text such as "   " trims to "" and is reported through onError rather
                        // than being parsed.
                        if (json.trim().isEmpty()) {
                            Log.e("OkHttp", json);
                            getMvpView().onError(json);
                            return;
                        }
                        Log.i("TAG", json);
                        //获取基类
                        Type type = new TypeToken<BaseModel<OrganizeNetWorkReturnBean>>() {
                        }.getType();
                        // The TypeToken carries OrganizeNetWorkReturnBean as the payload type into
                        // Gson.
                        BaseModel response = new Gson().fromJson(json, type);
                        getMvpView().onSuccess(response);
                    } catch (IOException e) {
                        e.printStackTrace();
                        getMvpView().onError(e.toString());
                    }
                } else {
                    // The body is closed without being read when no view is present.
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    // Uses getMessage() unless it is null or "", in which case it uses
                    // e.toString().
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
