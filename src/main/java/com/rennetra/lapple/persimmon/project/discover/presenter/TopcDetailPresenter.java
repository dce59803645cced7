/*
 * Drives the topic detail screen over three server calls whose results go to a TopicDetailView.
 * gettopicdetail posts to topic/detail and, once the reply parses, hands the result to
 * gettopicactivitylist, which posts to topic/activity/list with the topic's id and gives the view
 * both replies together in one onSuccess. jointopic is a separate call to topic/join with its own
 * onSuccess. Each response callback checks for an attached view, turns a blank body, a read
 * failure or a network error into onError, and otherwise decodes the JSON with Gson.
 */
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
import com.rennetra.lapple.persimmon.bean.topic.JoinTopicReturnBean;
import com.rennetra.lapple.persimmon.bean.topic.TopicActivityListBean;
import com.rennetra.lapple.persimmon.bean.topic.TopicDetailBean;
import com.rennetra.lapple.persimmon.project.discover.view.TopicDetailView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class TopcDetailPresenter extends BasePresenter {
    /**
     * Passed to NetManager and to each MyBaseSubscriber.
     */
    private Context mContext;

    public TopcDetailPresenter(Context mContext) {
        this.mContext = mContext;
    }

    //获取话题详情，成功后再获取话题的活动列表
    public void gettopicdetail(Map<String,Object> idtopicinfo, final Map<String, Object> activitylisttopicinfo){
        // activitylisttopicinfo is used only once the detail reply arrives, which is why it is
        // final and captured by the callback.
        NetManager.getInstance().post(mContext, idtopicinfo, "topic/detail", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        // Reads the whole body into memory and decodes it with the platform
                        // default charset.
                        String returnInfo = new String(responseBody.bytes());
                        if (returnInfo.trim().isEmpty()) {
                            Log.e("OkHttp", returnInfo);
                            ((TopicDetailView)getMvpView()).onError(returnInfo);
                            return;
                        }
                        //解析返回的json数据
                        Type type = new TypeToken<BaseModel<TopicDetailBean>>() {}.getType();
                        // The anonymous TypeToken subclass keeps the generic type
                        // BaseModel<TopicDetailBean> at runtime so Gson can fill in the nested
                        // data; a plain class literal would lose it to erasure.
                        BaseModel<TopicDetailBean> baseModel = new Gson().fromJson(returnInfo, type);
                        // The view is not called from here; its success callback comes from the
                        // list request started by this call.
                        gettopicactivitylist(activitylisttopicinfo,baseModel);
                    } catch (IOException e) {
                        // On a read failure the view gets e.getMessage(), not e.toString() as in
                        // the network-error path.
                        e.printStackTrace();
                        ((TopicDetailView)getMvpView()).onError(e.getMessage());
                    }
                } else {
                    // With no view to notify, the body is closed without being read so the
                    // connection is released.
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    // The message is logged only when non-empty; the view gets the message, or
                    // e.toString() when it is empty, so a message of "timeout" reaches the view as
                    // "timeout".
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    ((TopicDetailView)getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
    //获取话题的活动列表
    public void gettopicactivitylist(final Map<String,Object> activitylisttopicinfo, final BaseModel<TopicDetailBean> model){
        // This writes into the caller's map and replaces any topic_id already in it. If model has
        // no data or topic, the view gets onError and no list is requested.
        if (model.getData() == null || model.getData().getTopic() == null) {
            ((TopicDetailView)getMvpView()).onError(model.getReturn_msg());
            return;
        }
        // Example: if the detail reply carries topic_id 42, the list request is sent with topic_id
        // 42 plus whatever other keys the caller put in the map.
        activitylisttopicinfo.put("topic_id",model.getData().getTopic().getTopic_id());
        NetManager.getInstance().post(mContext, activitylisttopicinfo, "topic/activity/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String returnInfo = new String(responseBody.bytes());
                        if (returnInfo.trim().isEmpty()) {
                            Log.e("OkHttp", returnInfo);
                            ((TopicDetailView)getMvpView()).onError(returnInfo);
                            return;
                        }
                        //解析返回的json数据
                        Type type = new TypeToken<BaseModel<TopicActivityListBean>>() {
                        }.getType();
                        // Both the detail model from the first request and this list model go to
                        // the view in one onSuccess call.
                        BaseModel<TopicActivityListBean> model1 = new Gson().fromJson(returnInfo, type);

                        //回调给当前视图
                        ((TopicDetailView)getMvpView()).onSuccess(model,model1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((TopicDetailView)getMvpView()).onError(e.getMessage());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    ((TopicDetailView)getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
    //参加话题
    public void jointopic(Map<String,Object> idjoininfo) {
        // Independent of the detail chain; its result reaches the view through the single-argument
        // onSuccess.
        NetManager.getInstance().post(mContext, idjoininfo, "topic/join", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String returnInfo = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (returnInfo.trim().isEmpty()) {
                            Log.e("OkHttp", returnInfo);
                            ((TopicDetailView) getMvpView()).onError(returnInfo);
                            return;
                        }
                        //解析返回的json数据
                        Type type = new TypeToken<BaseModel<JoinTopicReturnBean>>() {}.getType();
                        // Parsed as BaseModel<JoinTopicReturnBean>; the view receives it as is,
                        // without its contents being checked here.
                        BaseModel<JoinTopicReturnBean> baseModel = new Gson().fromJson(returnInfo, type);


                        //回调给当前视图
                        ((TopicDetailView) getMvpView()).onSuccess(baseModel);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((TopicDetailView) getMvpView()).onError(e.getMessage());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    ((TopicDetailView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
