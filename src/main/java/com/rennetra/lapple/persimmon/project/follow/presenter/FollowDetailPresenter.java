/*
 * Drives one activity's detail screen over the network: the detail itself, zan, posting a comment,
 * the comment list, share info and share notification. Each method posts its map to one endpoint.
 * A non-blank response is parsed with Gson into a BaseModel of the matching bean and passed to
 * that request's own success callback on the attached FollowDetailView. Read failures and request
 * errors go to that request's own error callback, so the view can tell which request failed. The
 * presenter keeps only the context, and the view comes from the base presenter.
 */
package com.rennetra.lapple.persimmon.project.follow.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.activity.ActivityCommentListReturnBean;
import com.rennetra.lapple.persimmon.bean.activity.ActivityListBean;
import com.rennetra.lapple.persimmon.bean.activity.ActivityShareInfoReturnBean;
import com.rennetra.lapple.persimmon.bean.activity.CreatCommentActivityReturnBean;
import com.rennetra.lapple.persimmon.bean.activity.OperationZanActivityReturnBean;
import com.rennetra.lapple.persimmon.project.follow.view.FollowDetailView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 项目名称 Lapple
 * 类描述 活动详情网络
 */
public class FollowDetailPresenter extends BasePresenter {

    /**
     * Context handed to every NetManager call and to each subscriber.
     */
    private Context mContext;

    public FollowDetailPresenter(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Posts the map to "activity/detail" and reports through onSuccess or onError. Every request
     * in this class skips callbacks (closing the body) when no view is attached, and reports blank
     * bodies as errors.
     */
    public void getactivitydetail(Map<String, Object> map) {
        // The detail is parsed as a BaseModel of ActivityListBean, the same bean type the picture
        // pager adapter takes.
        NetManager.getInstance().post(mContext, map, "activity/detail", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String content = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (content.trim().isEmpty()) {
                            Log.e("OkHttp", content);
                            // Unlike the other requests here, detail errors go to the base view's
                            // onError without a cast, so they need no FollowDetailView-specific
                            // method.
                            getMvpView().onError(content);
                        } else {
                            // Non-blank bodies are logged in full at info level before parsing.
                            Log.i("TAG", content);
                            Type type = new TypeToken<BaseModel<ActivityListBean>>() {
                            }.getType();
                            // Gson's parse exceptions are unchecked and are not IOExceptions, so
                            // the handler below does not catch them.
                            BaseModel<ActivityListBean> listBaseModel = new Gson().fromJson(content, type);
                            ((FollowDetailView) getMvpView()).onSuccess(listBaseModel);
                        }

                    } catch (IOException e1) {
                        e1.printStackTrace();
                        // Read failures pass the exception's toString(), which includes its class
                        // name, whereas the complaint upload passes only the message.
                        getMvpView().onError(e1.toString());
                    }
                } else {
                    responseBody.close();
                }

            }


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    // Error text prefers the message and falls back to toString() when the message
                    // is null or empty. For example, a failure whose message is "timeout" reports
                    // "timeout".
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }


    /**
     * Posts to "activity/zan" and parses the result as a BaseModel of
     * OperationZanActivityReturnBean. Success goes to onZanSuccess and all three failure paths go
     * to onZanError, so a zan failure never reaches the view's general onError.
     */
    public void getactivityzan(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "activity/zan", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // The view is checked when the response arrives, since it can be gone by then even
                // though it was present when the request was made.
                if (getMvpView() != null) {
                    try {
                        String content = new String(responseBody.bytes());
                        if (content.trim().isEmpty()) {
                            // A blank zan response is logged at error level and passed to
                            // onZanError as the blank text itself.
                            Log.e("OkHttp", content);
                            ((FollowDetailView) getMvpView()).onZanError(content);
                        } else {
                            Log.i("TAG", content);
                            Type type = new TypeToken<BaseModel<OperationZanActivityReturnBean>>() {
                            }.getType();
                            BaseModel<OperationZanActivityReturnBean> listBaseModel = new Gson().fromJson(content, type);
                            ((FollowDetailView) getMvpView()).onZanSuccess(listBaseModel);
                        }

                    } catch (IOException e1) {
                        e1.printStackTrace();
                        ((FollowDetailView) getMvpView()).onZanError(e1.toString());
                    }
                } else {
                    responseBody.close();
                }

            }


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    // Unlike the complaint upload, request errors here are always logged, even
                    // when the message is empty.
                    Log.e("OkHttp", e.toString());
                    ((FollowDetailView) getMvpView()).onZanError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }


    /**
     * Posts to "activity/comment" and parses the reply as a BaseModel of
     * CreatCommentActivityReturnBean, reported through onCommentSuccess or onCommentError. The
     * map's fields are sent as the caller built them, with no checks here.
     */
    public void getactivitycomment(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "activity/comment", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String content = new String(responseBody.bytes());
                        if (content.trim().isEmpty()) {
                            Log.e("OkHttp", content);
                            ((FollowDetailView) getMvpView()).onCommentError(content);
                        } else {
                            Log.i("TAG", content);
                            // A new TypeToken and a new Gson are built for each response. The
                            // token's anonymous subclass is what keeps the generic argument at
                            // runtime.
                            Type type = new TypeToken<BaseModel<CreatCommentActivityReturnBean>>() {
                            }.getType();
                            BaseModel<CreatCommentActivityReturnBean> listBaseModel = new Gson().fromJson(content, type);
                            ((FollowDetailView) getMvpView()).onCommentSuccess(listBaseModel);
                        }

                    } catch (IOException e1) {
                        e1.printStackTrace();
                        ((FollowDetailView) getMvpView()).onCommentError(e1.toString());
                    }
                } else {
                    // Closing here releases the unread body when the view is gone.
                    responseBody.close();
                }

            }


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((FollowDetailView) getMvpView()).onCommentError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    /**
     * Posts to "activity/comment/list" and hands a BaseModel of ActivityCommentListReturnBean to
     * onCommentListSuccess. Its comment items are the type CommentListAdapter binds. All failures
     * go to onCommentListError.
     */
    public void getactivitycommentlist(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "activity/comment/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        // The body is decoded with the platform default charset.
                        String content = new String(responseBody.bytes());
                        if (content.trim().isEmpty()) {
                            Log.e("OkHttp", content);
                            ((FollowDetailView) getMvpView()).onCommentListError(content);
                        } else {
                            Log.i("TAG", content);
                            Type type = new TypeToken<BaseModel<ActivityCommentListReturnBean>>() {
                            }.getType();
                            BaseModel<ActivityCommentListReturnBean> listBaseModel = new Gson().fromJson(content, type);
                            ((FollowDetailView) getMvpView()).onCommentListSuccess(listBaseModel);
                        }

                    } catch (IOException e1) {
                        e1.printStackTrace();
                        ((FollowDetailView) getMvpView()).onCommentListError(e1.toString());
                    }
                } else {
                    responseBody.close();
                }

            }


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((FollowDetailView) getMvpView()).onCommentListError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    /**
     * Posts to "activity/share/info" and parses the reply as a BaseModel of
     * ActivityShareInfoReturnBean. Results go to onShareInfoSuccess or onShareInfoError.
     */
    public void getShareInfo(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "activity/share/info", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String content = new String(responseBody.bytes());
                        if (content.trim().isEmpty()) {
                            Log.e("OkHttp", content);
                            ((FollowDetailView) getMvpView()).onShareInfoError(content);
                        } else {
                            Log.i("TAG", content);
                            Type type = new TypeToken<BaseModel<ActivityShareInfoReturnBean>>() {
                            }.getType();
                            BaseModel<ActivityShareInfoReturnBean> listBaseModel = new Gson().fromJson(content, type);
                            ((FollowDetailView) getMvpView()).onShareInfoSuccess(listBaseModel);
                        }

                    } catch (IOException e1) {
                        // A read failure is printed and then reported through onShareInfoError
                        // with the exception's toString().
                        e1.printStackTrace();
                        ((FollowDetailView) getMvpView()).onShareInfoError(e1.toString());
                    }
                } else {
                    responseBody.close();
                }

            }


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((FollowDetailView) getMvpView()).onShareInfoError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    /**
     * Posts to "activity/share/notify" and reports through onShareNotifySuccess or
     * onShareNotifyError.
     */
    public void getShareNotify(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "activity/share/notify", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String content = new String(responseBody.bytes());
                        if (content.trim().isEmpty()) {
                            Log.e("OkHttp", content);
                            ((FollowDetailView) getMvpView()).onShareNotifyError(content);
                        } else {
                            Log.i("TAG", content);
                            // The raw BaseModel type is used, so any payload is parsed without a
                            // specific bean type.
                            Type type = new TypeToken<BaseModel>() {
                            }.getType();
                            BaseModel listBaseModel = new Gson().fromJson(content, type);
                            ((FollowDetailView) getMvpView()).onShareNotifySuccess(listBaseModel);
                        }

                    } catch (IOException e1) {
                        e1.printStackTrace();
                        ((FollowDetailView) getMvpView()).onShareNotifyError(e1.toString());
                    }
                } else {
                    responseBody.close();
                }

            }


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    // As in every method here, the error text prefers a non-empty message and
                    // falls back to toString().
                    Log.e("OkHttp", e.toString());
                    ((FollowDetailView) getMvpView()).onShareNotifyError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }


}
