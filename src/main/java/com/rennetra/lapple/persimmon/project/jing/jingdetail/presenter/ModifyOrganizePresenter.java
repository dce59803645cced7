/*
 * Fetches an organize's details and submits edits to it, delivering parsed results to a
 * ModifyOrganizeView. Each public method starts one request through the NetManager singleton and
 * hands it a MyBaseSubscriber. The subscriber's onNext reads the body as text, rejects blank text,
 * parses the rest with Gson into a BaseModel and calls the view's success callback, while its
 * onError forwards a message string. Detail results go to onSuccess/onError, and edit results go
 * to onModifySuccess/onModifyError. The Context given at construction is reused for every request.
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
import com.rennetra.lapple.persimmon.bean.organize.ModifyOrganizeInfoReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeDetailReturnBean;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.ModifyOrganizeView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Description: 精舍市场中精舍界面提供业务支持
 */
public class ModifyOrganizePresenter extends BasePresenter {

    /**
     * Set once by the constructor and passed both to NetManager and to each subscriber.
     */
    private Context mContext;

    public ModifyOrganizePresenter(Context context) {
        mContext = context;
    }

    /**
     * 获得精舍详情
     * @param map params
     */
    public void organizeDetail(Map<String, Object> map){
        // Results arrive only through the subscriber callbacks below, not as a return value of
        // this method.
        NetManager.getInstance().post(mContext, map, "organize/detail", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // When getMvpView returns null the body is never read, so the else branch closes
                // it to release the response.
                if (getMvpView() != null) {
                    try {
                        // OkHttp's bytes() reads the whole body into memory and closes it
                        // afterwards. new String decodes it with the platform default charset.
                        String json = new String(responseBody.bytes());
                        // A body holding only whitespace, such as "  \n", trims to "" and is
                        // passed to onError unchanged, so the view receives a blank message
                        // instead of a model.
                        if (json.trim().isEmpty()) {
                            Log.e("OkHttp", json);
                            ((ModifyOrganizeView) getMvpView()).onError(json);
                            return;
                        }
                        Log.i("TAG", json);
                        //获取基类
                        Type type = new TypeToken<BaseModel<OrganizeDetailReturnBean>>() {
                        }.getType();
                        // The TypeToken keeps the generic argument, so Gson fills BaseModel's
                        // payload as OrganizeDetailReturnBean. The result is then handed on as the
                        // raw BaseModel type.
                        BaseModel response = new Gson().fromJson(json, type);
                        ((ModifyOrganizeView) getMvpView()).onSuccess(response);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((ModifyOrganizeView) getMvpView()).onError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Request failures end here, and nothing is reported when there is no view. The
                // view gets getMessage(), or e.toString() when that message is null or "".
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((ModifyOrganizeView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    public void modifyOrg(Map<String, Object> map) throws IOException {
        // Follows the same read, check and parse steps as organizeDetail, but sends through
        // NetManager.updataOrginfo rather than a named endpoint. The payload is parsed as
        // ModifyOrganizeInfoReturnBean, and every outcome is routed to the onModify callbacks.
        NetManager.getInstance().updataOrginfo(mContext, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String json = new String(responseBody.bytes());
                        if (json.trim().isEmpty()) {
                            Log.e("OkHttp", json);
                            ((ModifyOrganizeView) getMvpView()).onModifyError(json);
                            return;
                        }
                        Log.i("TAG", json);
                        //获取基类
                        Type type = new TypeToken<BaseModel<ModifyOrganizeInfoReturnBean>>() {
                        }.getType();
                        BaseModel response = new Gson().fromJson(json, type);
                        ((ModifyOrganizeView) getMvpView()).onModifySuccess(response);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((ModifyOrganizeView) getMvpView()).onModifyError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((ModifyOrganizeView) getMvpView()).onModifyError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
