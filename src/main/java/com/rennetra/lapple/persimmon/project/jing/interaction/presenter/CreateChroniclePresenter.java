/*
 * Creates a chronicle by posting the given map to interaction/chronicle/create, and also sends
 * organize/member/apply requests. Each request goes through a subscriber that reads the whole body
 * as text, parses it with Gson into a BaseModel of the matching bean and hands it to the attached
 * view. The create request reports through onSuccess and onError, and the apply request through
 * onOperateSuccess and onOperateError. Blank bodies, read failures and network errors take the
 * error path, and nothing reaches a detached view. Only the error calls and the apply calls cast
 * the view to ChronicleView, so the view must implement it for those.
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
import com.rennetra.lapple.persimmon.bean.activity.CreateChronicleReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeListReturnBean;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.ChronicleView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class CreateChroniclePresenter extends BasePresenter {

    /**
     * Context passed to NetManager and to every subscriber.
     */
    private Context mContext;

    public CreateChroniclePresenter(Context context) {
        mContext = context;
    }

    public void createchronic(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "interaction/chronicle/create", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // Responses arriving after the view detaches are closed unread.
                if (getMvpView() != null) {
                    try {
                        // bytes consumes and closes the body, which is why the close call appears
                        // only in the detached branch.
                        String s = new String(responseBody.bytes());
                        // A blank body is logged and reported to the view as an error.
                        if (s.trim().isEmpty()) {
                            Log.e("OkHttp", s);
                            ((ChronicleView) getMvpView()).onError(s);
                            return;
                        }
                        Log.i("TAG", s);
                        // The anonymous TypeToken keeps BaseModel's generic argument so Gson
                        // builds a CreateChronicleReturnBean inside it.
                        Type objectType = new TypeToken<BaseModel<CreateChronicleReturnBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        BaseModel<CreateChronicleReturnBean> data = gson.fromJson(s, objectType);
                        // Success goes through the base view type, with no ChronicleView cast.
                        getMvpView().onSuccess(data);
                    } catch (IOException e) {
                        // toString gives the exception class name with its message, so the view
                        // gets text even when the message is null.
                        e.printStackTrace();
                        ((ChronicleView) getMvpView()).onError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    // The view gets the message, or the exception's toString text when the message
                    // is null or empty.
                    Log.e("OkHttp", e.toString());
                    ((ChronicleView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    public void organizeMemberApply(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "organize/member/apply", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String s = new String(responseBody.bytes());
                        // An empty body is reported through onOperateError.
                        if (s.trim().isEmpty()) {
                            Log.e("OkHttp", s);
                            ((ChronicleView) getMvpView()).onOperateError(s);
                            return;
                        }
                        Log.i("TAG", s);
                        // Parsed as BaseModel<OrganizeListReturnBean>, the same type
                        // ChroniclePresenter uses for this endpoint.
                        Type objectType = new TypeToken<BaseModel<OrganizeListReturnBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        BaseModel<OrganizeListReturnBean> data = gson.fromJson(s, objectType);
                        ((ChronicleView) getMvpView()).onOperateSuccess(data);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((ChronicleView) getMvpView()).onOperateError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Errors go to onOperateError.
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((ChronicleView) getMvpView()).onOperateError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
