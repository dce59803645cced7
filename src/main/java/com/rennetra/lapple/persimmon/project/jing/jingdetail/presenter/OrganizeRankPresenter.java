/*
 * Fetches the organize ranking from "organize/rank" and passes it to the attached view.
 * organizeRank posts the caller's map. On a response the body is read as text, and blank text is
 * reported through onError. Any other text is parsed by Gson into a BaseModel of
 * OrganizeRankListReturnBean and sent to onSuccess.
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
import com.rennetra.lapple.persimmon.bean.organize.OrganizeRankListReturnBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Description: 精舍市场精舍排行
 */
public class OrganizeRankPresenter extends BasePresenter {
    /**
     * Set once by the constructor and reused for the request and its subscriber.
     */
    private Context mContext;

    public OrganizeRankPresenter(Context context) {
        mContext = context;
    }
    /**
     * 获得精舍排行
     * @param map params
     */
    public void organizeRank(Map<String, Object> map){
        NetManager.getInstance().post(mContext, map, "organize/rank", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // Only a present view is updated. Otherwise the else branch closes the unread
                // body.
                if (getMvpView() != null) {
                    try {
                        String json = new String(responseBody.bytes());
                        // A whitespace-only body, such as "\t", is passed to onError as the
                        // message itself.
                        if (json.trim().isEmpty()) {
                            Log.e("OkHttp", json);
                            getMvpView().onError(json);
                            return;
                        }
                        Log.i("TAG", json);
                        //获取基类
                        Type type = new TypeToken<BaseModel<OrganizeRankListReturnBean>>() {
                        }.getType();
                        // The TypeToken lets Gson bind the payload as OrganizeRankListReturnBean.
                        BaseModel response = new Gson().fromJson(json, type);
                        getMvpView().onSuccess(response);
                    } catch (IOException e) {
                        e.printStackTrace();
                        getMvpView().onError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    // The view gets getMessage(), or e.toString() when the message is null or "".
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
