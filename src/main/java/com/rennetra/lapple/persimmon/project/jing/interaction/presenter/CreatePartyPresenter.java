/*
 * Sends party-creation parameters to the party create endpoint and turns the reply into a
 * BaseModel wrapping CreatePartyReturnBean for the attached view. The subscriber's onNext reads
 * the whole body as text, treats blank text as an error, and otherwise parses it with Gson;
 * transport failures come through onError. Both paths call onSuccess/onError directly on
 * getMvpView() without a cast, and both do nothing while no view is attached.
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
import com.rennetra.lapple.persimmon.bean.organize.CreatePartyReturnBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class CreatePartyPresenter extends BasePresenter {
    /**
     * Used as the request context for NetManager and for the subscriber.
     */
    private Context mContext;

    public CreatePartyPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * The params map is posted as given; the result comes back on the view later, not as a return
     * value.
     */
    public void createparty(Map<String, Object> params) {
        NetManager.getInstance().post(mContext, params, "interaction/party/create", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody response) {
                // If the view is already detached when the response arrives, the body is closed
                // unread.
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
                            Type type = new TypeToken<BaseModel<CreatePartyReturnBean>>() {
                            }.getType();
                            // The TypeToken supplies the generic type so the payload becomes a
                            // CreatePartyReturnBean. Invalid JSON throws an unchecked Gson
                            // exception, which the IOException catch does not take.
                            BaseModel<CreatePartyReturnBean> response1 = new Gson().fromJson(body, type);
                            getMvpView().onSuccess(response1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A read failure reaches the view as e.toString(), e.g. the exception
                        // class name plus its message.
                        getMvpView().onError(e.toString());
                    }
                } else {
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
                    // When e.getMessage() is null or empty, the view receives e.toString()
                    // instead, so it always gets some non-null description.
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
