/*
 * Loads a comment list and posts a new comment through NetManager, each with its own anonymous
 * MyBaseSubscriber. Both subscribers read the whole body as text and route blank text to an error
 * callback. The list reply is parsed into a BaseModel wrapping OrgCommentListReturnBean and goes
 * to JingCommentView's onSuccess/onError. The comment post is parsed into a BaseModel with no type
 * argument and goes to onCommentSuccess/onCommentError. Keeping the two callback pairs apart lets
 * the view refresh the list independently of a comment submission.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.organize.OrgCommentListReturnBean;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.JingCommentView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class JingCommentPresenter extends BasePresenter {
    /**
     * Context handed to NetManager and to each subscriber.
     */
    private Context mContext;

    public JingCommentPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Posts the params unchanged to the comment list endpoint; the result arrives later on
     * JingCommentView.
     */
    public void getcommentlist(Map<String, Object> params) {
        NetManager.getInstance().post(mContext, params, "organize/activity/comment/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody response) {
                // If the view is detached before the reply, it is closed unread.
                if (getMvpView() != null) {
                    String body = null;
                    try {
                        // Decoded with the platform default charset, since the String constructor
                        // gets none.
                        body = new String(response.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (body.trim().isEmpty()) {
                            Log.e("OkHttp", body);
                            ((JingCommentView) getMvpView()).onError(body);
                        } else {
                            Log.i("TAG", body);
                            // The TypeToken keeps the generic argument, so Gson builds an
                            // OrgCommentListReturnBean. Malformed JSON throws an unchecked
                            // exception that the IOException catch does not take.
                            Type type = new TypeToken<BaseModel<OrgCommentListReturnBean>>() {
                            }.getType();
                            BaseModel<OrgCommentListReturnBean> response1 = new Gson().fromJson(body, type);
                            ((JingCommentView) getMvpView()).onSuccess(response1);
                        }
                    } catch (IOException e) {
                        // Read failures are reported to the list error callback as e.toString().
                        e.printStackTrace();
                        ((JingCommentView) getMvpView()).onError(e.toString());
                    }
                } else {
                    response.close();
                }

            }


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    // A non-empty message is logged; the view gets the message, or e.toString()
                    // when it is null or empty.
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        String body = e.getMessage();
                        Log.e("OkHttp", body);
                    }
                    ((JingCommentView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    /**
     * Posts to activity/comment and reports only through onCommentSuccess/onCommentError, so a
     * failed post never reaches the list's onError.
     */
    public void getactivitycomment(Map<String, Object> params) {
        NetManager.getInstance().post(mContext, params, "activity/comment", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody response) {
                if (getMvpView() != null) {
                    String body = null;
                    try {
                        body = new String(response.bytes());
                        // A blank reply to the comment post goes to onCommentError, not to
                        // onError.
                        if (body.trim().isEmpty()) {
                            Log.e("OkHttp", body);
                            ((JingCommentView) getMvpView()).onCommentError(body);
                        } else {
                            Log.i("TAG", body);
                            // With no type argument, Gson has no concrete class for BaseModel's
                            // generic payload and fills it with its default maps, lists and
                            // doubles.
                            Type type = new TypeToken<BaseModel>() {
                            }.getType();
                            BaseModel response1 = new Gson().fromJson(body, type);
                            ((JingCommentView) getMvpView()).onCommentSuccess(response1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((JingCommentView) getMvpView()).onCommentError(e.toString());
                    }
                } else {
                    // The body is closed here because nothing above read it while no view is
                    // attached.
                    response.close();
                }

            }


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        String body = e.getMessage();
                        Log.e("OkHttp", body);
                    }
                    ((JingCommentView) getMvpView()).onCommentError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
