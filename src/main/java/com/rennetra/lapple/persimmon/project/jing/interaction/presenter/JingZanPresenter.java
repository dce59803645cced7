/*
 * Fetches a like list by posting the caller's parameters to the organize zan list endpoint through
 * NetManager. The subscriber's onNext reads the body as text, sends blank text to onError, and
 * otherwise parses it with Gson into a BaseModel wrapping OrgZanListReturnBean for onSuccess. Both
 * callbacks are called directly on getMvpView() without a cast, and only while it returns
 * non-null.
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
import com.rennetra.lapple.persimmon.bean.organize.OrgZanListReturnBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class JingZanPresenter extends BasePresenter {
    /**
     * Passed to NetManager and to the subscriber.
     */
    private Context mContext;

    public JingZanPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns at once; the list reaches the view later, only if the view is still attached.
     */
    public void getZanlist(Map<String, Object> params) {
        NetManager.getInstance().post(mContext, params, "organize/zan/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody response) {
                if (getMvpView() != null) {
                    String body = null;
                    try {
                        body = new String(response.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (body.trim().isEmpty()) {
                            Log.e("OkHttp", body);
                            getMvpView().onError(body);
                        } else {
                            Log.i("TAG", body);
                            Type type = new TypeToken<BaseModel<OrgZanListReturnBean>>() {
                            }.getType();
                            // The TypeToken supplies the generic type so the payload becomes an
                            // OrgZanListReturnBean. Malformed JSON throws an unchecked exception
                            // outside the IOException catch.
                            BaseModel<OrgZanListReturnBean> response1 = new Gson().fromJson(body, type);
                            getMvpView().onSuccess(response1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        getMvpView().onError(e.toString());
                    }
                } else {
                    // Without a view, nothing above has read the body, so it is closed here.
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
                    // Example: a throwable whose message is null reaches onError as e.toString();
                    // one with message "404" reaches it as "404".
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
