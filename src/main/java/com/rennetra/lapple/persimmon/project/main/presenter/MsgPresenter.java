/*
 * Posts the given parameters to "message/unread/count" and passes the parsed BaseModel of
 * UnreadModel to the attached MsgView. It follows the same steps as the other presenters here:
 * drop the reply if no view is attached, treat a blank body as an error, otherwise parse and
 * forward without checking the return code.
 */
package com.rennetra.lapple.persimmon.project.main.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.project.main.model.UnreadModel;
import com.rennetra.lapple.persimmon.project.main.view.MsgView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Loads the unread counts for the message tab. The view must implement MsgView.
 */
public class MsgPresenter extends BasePresenter {
    private Context mContext;

    public MsgPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 获取未读消息数量
     *
     * @param params 上传的参数
     */
    public void getUnreadNum(Map<String, Object> params) {
        NetManager.getInstance().post(mContext, params, "message/unread/count", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody value) {
                // Closing the body on this path releases the response, since nothing else reads
                // it.
                if (getMvpView() == null) {
                    value.close();
                    return;
                }
                try {
                    String json = new String(value.bytes());
                    // onError gets the blank text itself, so an empty message means the reply was
                    // empty.
                    if (json.trim().isEmpty()) {
                        Log.e("OkHttp", json);
                        ((MsgView) getMvpView()).onError(json);
                        return;
                    }
                    // TypeToken keeps UnreadModel as the data type at runtime; without it, Gson
                    // would fill the data field with a map.
                    Type jsonType = new TypeToken<BaseModel<UnreadModel>>() {
                    }.getType();
                    BaseModel<UnreadModel> jsonBean = new Gson().fromJson(json, jsonType);
                    ((MsgView) getMvpView()).onSuccess(jsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                    ((MsgView) getMvpView()).onError(e.toString());
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() == null) {
                    return;
                }
                // Falls back to toString() when the message is null or empty.
                Log.e("OkHttp", e.toString());
                ((MsgView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
            }
        });
    }
}
