/*
 * Loads comment activity for the user and posts new comments, reporting to an attached view that
 * must implement CommentView. useractivitycomment posts to user/activity/comment and reports
 * through onSuccess and onError. sendcomment posts to activity/comment and reports through
 * onCommentSuccess and onCommentError. Both requests parse non-blank replies into a BaseModel of
 * UserCommentActivityListReturnBean. Every callback checks getMvpView() before touching the view.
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
import com.rennetra.lapple.persimmon.bean.user.UserCommentActivityListReturnBean;
import com.rennetra.lapple.persimmon.project.mine.view.CommentView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class CommentPresenter extends BasePresenter {
/**
 * The context is passed to NetManager and to each subscriber for both requests.
 */
private  Context mContext;
    public CommentPresenter(Context mContext) {
        this.mContext = mContext;
    }

    public void useractivitycomment(Map<String,Object> paramsMap){
        // Sends the caller's parameters unchanged. The map's contents come entirely from the
        // caller.
        NetManager.getInstance().post(mContext, paramsMap, "user/activity/comment", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // The reply is ignored once the view is detached, and the body is closed unread.
                if (getMvpView()==null){
                    responseBody.close();
                    return;
                }else {
                    try {
                        // The body is read in full and decoded with the platform default charset.
                        String data = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (data.trim().isEmpty()){
                            Log.e("OkHttp",data);
                            ((CommentView)getMvpView()).onError(data);
                            return;
                        }else {
                            Log.i("TAG",data);
                            // The TypeToken keeps the generic type, so Gson fills the payload as
                            // UserCommentActivityListReturnBean.
                            Type type = new TypeToken<BaseModel<UserCommentActivityListReturnBean>>(){}.getType();
                            BaseModel d = new Gson().fromJson(data,type);
                            ((CommentView)getMvpView()).onSuccess(d);
                        }
                    } catch (IOException e) {
                        // The view receives the exception's toString, which includes the
                        // exception's class name.
                        e.printStackTrace();
                        ((CommentView)getMvpView()).onError(e.toString());
                    }
                }
            }
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView()==null){
                    return;
                }else {
                    // Chooses the error's message, or its toString when the message is null or
                    // empty, and sends it to the view's general onError.
                    Log.e("OkHttp",e.toString());
                    ((CommentView)getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    public void sendcomment(Map<String, Object> paramsMap){
        // Posts a new comment. All outcomes go to the comment-specific callbacks, so they never
        // reach the list handlers.
        NetManager.getInstance().post(mContext, paramsMap, "activity/comment", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView()==null){
                    responseBody.close();
                    return;
                }else {
                    try {
                        String data = new String(responseBody.bytes());
                        // A blank reply goes to onCommentError, not to the list request's onError.
                        if (data.trim().isEmpty()){
                            Log.e("OkHttp",data);
                            ((CommentView)getMvpView()).onCommentError(data);
                            return;
                        }else {
                            Log.i("TAG",data);
                            // This uses the same payload type as the list request, so both replies
                            // are read into the same structure.
                            Type type = new TypeToken<BaseModel<UserCommentActivityListReturnBean>>(){}.getType();
                            BaseModel d = new Gson().fromJson(data,type);
                            ((CommentView)getMvpView()).onCommentSuccess(d);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((CommentView)getMvpView()).onCommentError(e.toString());
                    }
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView()==null){
                    return;
                }else {
                    // The same message-or-toString choice as above is used, but the result goes to
                    // onCommentError.
                    Log.e("OkHttp",e.toString());
                    ((CommentView)getMvpView()).onCommentError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
