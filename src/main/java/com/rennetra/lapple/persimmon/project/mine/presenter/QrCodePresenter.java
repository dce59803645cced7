/*
 * Fetches an organization card and a user card by HTTP POST and hands each parsed reply to a
 * QrCodeView. Both request methods send the caller's map through NetManager with the stored
 * Context, and each handles its reply in a MyBaseSubscriber. Replies from organize/card go to
 * onSuccess or onError, and replies from user/card go to onUserSuccess or onUserError, so one view
 * can tell the two apart. No status code is checked here, so the whole BaseModel is passed on as
 * it was parsed.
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
import com.rennetra.lapple.persimmon.bean.organize.OrganizeCardBean;
import com.rennetra.lapple.persimmon.bean.user.UserCardBean;
import com.rennetra.lapple.persimmon.project.mine.view.QrCodeView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 个人/机构二维码
 */
public class QrCodePresenter extends BasePresenter{
    /**
     * Set once at construction, then passed both to NetManager's post and to every subscriber this
     * presenter creates.
     */
    private Context mContext;

    public QrCodePresenter(Context mContext){
        this.mContext = mContext;
    }

    /**
     * Posts the caller's map to organize/card without changing it.
     */
    public void getOrganizeCard(Map<String,Object> map){
        NetManager.getInstance().post(mContext, map, "organize/card", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Errors that arrive after the view detached are dropped. Otherwise the view gets
                // the exception's message, or its toString when the message is null or empty.
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((QrCodeView)getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // If the view has detached before the response arrives, the body is closed unread.
                if (getMvpView() != null){
                    try {
                        // bytes() reads the entire body into memory, and the String is decoded
                        // with the platform default charset.
                        String string = new String(responseBody.bytes());
                        // A blank body, such as one holding only whitespace, ends here and is
                        // reported to the view as an error.
                        if (string.trim().isEmpty()){
                            Log.e("OkHttp", string);
                            ((QrCodeView)getMvpView()).onError(string);
                            return;
                        }
                        Log.i("TAG", string);
                        // The anonymous TypeToken subclass keeps the generic argument, so Gson
                        // fills BaseModel with an OrganizeCardBean payload instead of an untyped
                        // map.
                        Type jsonType = new TypeToken<BaseModel<OrganizeCardBean>>(){
                        }.getType();
                        // Every parsed reply reaches onSuccess, whatever status it carries, so the
                        // view must check the BaseModel itself.
                        BaseModel<OrganizeCardBean> baseBean = new Gson().fromJson(string, jsonType);
                        ((QrCodeView)getMvpView()).onSuccess(baseBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((QrCodeView)getMvpView()).onError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }
        });
    }

    /**
     * Follows the same steps as getOrganizeCard against user/card, parsing the payload as
     * UserCardBean and reporting through the onUser callbacks.
     */
    public void getUserCard(Map<String,Object> map){
        NetManager.getInstance().post(mContext, map, "user/card", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((QrCodeView)getMvpView()).onUserError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null){
                    try {
                        String string = new String(responseBody.bytes());
                        // As above, a blank body is handed to onUserError as its raw text, which
                        // may be an empty string.
                        if (string.trim().isEmpty()){
                            Log.e("OkHttp", string);
                            ((QrCodeView)getMvpView()).onUserError(string);
                            return;
                        }
                        Log.i("TAG", string);
                        Type jsonType = new TypeToken<BaseModel<UserCardBean>>(){
                        }.getType();
                        BaseModel<UserCardBean> baseBean = new Gson().fromJson(string, jsonType);
                        ((QrCodeView)getMvpView()).onUserSuccess(baseBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((QrCodeView)getMvpView()).onUserError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }
        });
    }
}
