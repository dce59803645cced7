/*
 * Posts the search parameters to "search" through NetManager and parses the body into a
 * BaseModel<SearchResultBean> with Gson. The result or the failure goes to the attached MvpView,
 * and nothing goes anywhere after the view detaches.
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
import com.rennetra.lapple.persimmon.bean.search.SearchResultBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Searches users, organizations, topics or dynamics by key word (the "types" parameter
 * picks which). The view gets the SearchResultBean through MvpView.
 */
public class SearchPresenter extends BasePresenter {
    private Context mContext;

    public SearchPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 搜索
     *
     * @param params 上传的参数
     */
    public void search(Map<String, Object> params) {
        NetManager.getInstance().post(mContext, params, "search", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody value) {
                // No view attached: the body is closed unread so its resources are freed, and
                // parsing is skipped.
                if (getMvpView() == null) {
                    value.close();
                    return;
                }
                try {
                    // The whole body is read at once and decoded with the platform default
                    // charset.
                    String json = new String(value.bytes());
                    // A body that is empty or whitespace-only is sent to onError unchanged and
                    // never parsed.
                    if (json.trim().isEmpty()) {
                        Log.e("OkHttp", json);
                        getMvpView().onError(json);
                        return;
                    }
                    // The TypeToken subclass captures BaseModel<SearchResultBean>, so Gson fills
                    // the nested result type and does not fall back to a map.
                    Type jsonType = new TypeToken<BaseModel<SearchResultBean>>() {
                    }.getType();
                    BaseModel<SearchResultBean> jsonBean = new Gson().fromJson(json, jsonType);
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
                // Falls back to toString when the message is null or empty, so the view always
                // gets some text from this path.
                getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
            }
        });
    }
}
