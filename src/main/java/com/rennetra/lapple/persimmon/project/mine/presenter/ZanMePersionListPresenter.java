/*
 * Posts the caller's parameters to activity/zan_list and hands the reply to an attached
 * ZanMePersionView. The subscriber reads the body as text. Blank text is sent to onError, and
 * other text is parsed by Gson into a BaseModel typed with ActivityZanListReturnBean and sent to
 * onSuccess. Network and read failures also end in onError.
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
import com.rennetra.lapple.persimmon.bean.activity.ActivityZanListReturnBean;
import com.rennetra.lapple.persimmon.project.mine.view.ZanMePersionView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
* 瞅瞅赞过这件作品名单的p层
 */

public class ZanMePersionListPresenter extends BasePresenter {
    /**
     * Used for the NetManager call and each subscriber, and held for the presenter's lifetime.
     */
    private Context mContext;

    public ZanMePersionListPresenter(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * One request is sent per call. Results are dropped if no view is attached by the time the
     * response arrives.
     */
    public void activityZanList(Map<String,Object> paramsMap ){

        NetManager.getInstance().post(mContext, paramsMap, "activity/zan_list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {

                if (getMvpView() != null) {
                    try {
                        // The body is buffered in full and decoded using the platform default
                        // charset.
                        String result = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (result.trim().isEmpty()) {
                            Log.e("OkHttp", result);
                            ((ZanMePersionView) getMvpView()).onError(result);
                            return;
                        }
                        Log.i("TAG", result);
                        // Anonymous TypeToken keeps ActivityZanListReturnBean as BaseModel's type
                        // argument at runtime so Gson can build it.
                        Type baseType = new TypeToken<BaseModel<ActivityZanListReturnBean>>() {
                        }.getType();
                        BaseModel baseModel = new Gson().fromJson(result, baseType);
                        ((ZanMePersionView) getMvpView()).onSuccess(baseModel);
                    } catch (IOException e) {
                        // An IOException while reading is printed and passed to onError as its
                        // toString text.
                        e.printStackTrace();
                        ((ZanMePersionView) getMvpView()).onError(e.toString());
                    }

                } else {
                    // No view to receive the result, so the body is closed unread.
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {


                // Prefers the exception message and falls back to toString when the message is
                // null or empty.
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((ZanMePersionView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
