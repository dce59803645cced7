/*
 * Posts the given parameters to "search/hot" through NetManager and turns the raw response body
 * into a BaseModel<SearchHotBean> with Gson. Each outcome ends in the attached MvpView's onSuccess
 * or onError, and nothing is delivered once the view has been detached.
 */
package com.rennetra.lapple.persimmon.project.search.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.bean.search.SearchHotBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Loads the hot words, activities and topics for the search screen. The view gets the
 * SearchHotBean through MvpView.
 */
public class SearchHotPresenter extends BasePresenter {
    private Context mContext;

    public SearchHotPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 热门搜索
     *
     * @param params 上传的参数
     */
    public void search(Map<String, Object> params) {
        NetManager.getInstance().post(mContext, params, "search/hot", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody value) {
                // With the view detached, the body is closed without being read, which releases
                // the response's resources, and nothing is parsed.
                if (getMvpView() == null) {
                    value.close();
                    return;
                }
                try {
                    // bytes() reads the whole body into memory at once, and new String decodes it
                    // with the platform default charset.
                    String json = new String(value.bytes());
                    // A blank body is passed to onError as it is, so the view gets an empty or
                    // whitespace-only message instead of a parsed result.
                    if (json.trim().isEmpty()) {
                        Log.e("OkHttp", json);
                        getMvpView().onError(json);
                        return;
                    }
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                    // a SearchHotBean inside BaseModel rather than a plain map.
                    Type jsonType = new TypeToken<BaseModel<SearchHotBean>>() {
                    }.getType();
                    BaseModel<SearchHotBean> jsonBean = new Gson().fromJson(json, jsonType);
                    getMvpView().onSuccess(jsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                    getMvpView().onError(e.toString());
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() == null) {
                    return;
                }
                Log.e("OkHttp", e.toString());
                // The exception's message is preferred; a null or empty message falls back to
                // toString, so this path never hands the view an empty text.
                getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
            }
        });
    }
}
