/*
 * Issues three list requests for a view that must implement SelectWatchView, because every
 * callback casts getMvpView to it. userOrganizeList and userFamalyList both post to
 * "user/organize/list" and parse the reply into a BaseModel carrying an OrganizeMyListReturnBean.
 * getContactsList posts to "message/friend/list" and parses a ContactcReturnBean. Each request
 * reports to its own pair of view callbacks (plain, Famaly or Watch), so replies arriving in any
 * order reach the right handler. In each request a blank body, a body read failure or a transport
 * error becomes an error string, and nothing is reported when no view is attached.
 */
package com.rennetra.lapple.persimmon.project.release.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.msg.ContactcReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeMyListReturnBean;
import com.rennetra.lapple.persimmon.project.release.view.SelectWatchView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class SelectWatchPresenter extends BasePresenter {
    private Context mContext;

    public SelectWatchPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 获取组织列表
     *
     * @param params 上传的参数
     */
    public void userOrganizeList(Map<String, Object> params) {

        // The caller's params are the only thing separating this request from userFamalyList,
        // which uses the same path and bean type.
        NetManager.getInstance().post(mContext, params, "user/organize/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody value) {
                if (getMvpView() == null) {
                    // Closing releases the unread reply's resources when no view is attached.
                    value.close();
                    return;
                }
                String json = null;
                try {
                    // bytes() reads the whole body and closes it, and the text is decoded with the
                    // platform default charset.
                    json = new String(value.bytes());
                    // A blank body is logged and reported to the view as an error.
                    if (json.trim().isEmpty()) {
                        Log.e("OkHttp", json);
                        ((SelectWatchView) getMvpView()).onError(json);
                        return;
                    }

                    // The anonymous TypeToken subclass keeps the generic argument, so Gson fills
                    // in the OrganizeMyListReturnBean payload.
                    Type jsonType = new TypeToken<BaseModel<OrganizeMyListReturnBean>>() {
                    }.getType();
                    BaseModel<OrganizeMyListReturnBean> jsonBean = new Gson().fromJson(json, jsonType);

                    ((SelectWatchView) getMvpView()).onSuccess(jsonBean);
                } catch (IOException e) {
                    // Only a failure while reading the body is caught here, and the view's onError
                    // gets the exception's toString text.
                    e.printStackTrace();
                    ((SelectWatchView) getMvpView()).onError(e.toString());
                }


            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {

                // With no view there is nothing to report, and this callback has no body to close.
                if (getMvpView() == null) {
                    return;
                }
                // After logging, the view gets the message, or the toString text when the message
                // is null or empty.
                Log.e("OkHttp", e.toString());

                ((SelectWatchView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());

            }
        });

    }

    /**
     * 获取家庭列表
     *
     * @param params 上传的参数
     */
    public void userFamalyList(Map<String, Object> params) {

        // This has the same path and bean type as userOrganizeList, but it reports through
        // onFamalySuccess and onFamalyError instead.
        NetManager.getInstance().post(mContext, params, "user/organize/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody value) {
                if (getMvpView() == null) {
                    value.close();
                    return;
                }
                String json = null;
                try {
                    // The body is read and closed in one step, decoded with the default charset.
                    json = new String(value.bytes());
                    // A blank body is logged and reported to the view as an error.
                    if (json.trim().isEmpty()) {
                        Log.e("OkHttp", json);
                        ((SelectWatchView) getMvpView()).onFamalyError(json);
                        return;
                    }

                    Type jsonType = new TypeToken<BaseModel<OrganizeMyListReturnBean>>() {
                    }.getType();
                    BaseModel<OrganizeMyListReturnBean> jsonBean = new Gson().fromJson(json, jsonType);

                    ((SelectWatchView) getMvpView()).onFamalySuccess(jsonBean);
                } catch (IOException e) {
                    // A read failure goes to onFamalyError, so the organize list's error callback
                    // never sees this request's failures.
                    e.printStackTrace();
                    ((SelectWatchView) getMvpView()).onFamalyError(e.toString());
                }


            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {

                if (getMvpView() == null) {
                    return;
                }
                // The null-or-empty message falls back to toString, delivered to onFamalyError.
                Log.e("OkHttp", e.toString());

                ((SelectWatchView) getMvpView()).onFamalyError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());

            }
        });

    }

    /**
     * 获取联系人的列表
     *
     * @param params 上传的参数
     */
    public void getContactsList(Map<String, Object> params) {

        // Contacts come from a different path and parse into a different bean, and every outcome
        // is routed through the onWatch callbacks.
        NetManager.getInstance().post(mContext, params, "message/friend/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody value) {
                if (getMvpView() == null) {
                    value.close();
                    return;
                }
                String json = null;
                try {
                    // bytes() consumes and closes the body, so the reply is read only once.
                    json = new String(value.bytes());
                    // A blank body is logged and reported through onWatchError.
                    if (json.trim().isEmpty()) {
                        Log.e("OkHttp", json);
                        ((SelectWatchView) getMvpView()).onWatchError(json);
                        return;
                    }
                    // Unlike the two organize list requests above, the raw reply is logged before
                    // it is parsed.
                    Log.i("TAG", json);

                    // The anonymous TypeToken subclass keeps the generic argument, so Gson fills
                    // in the ContactcReturnBean payload.
                    Type jsonType = new TypeToken<BaseModel<ContactcReturnBean>>() {
                    }.getType();
                    BaseModel<ContactcReturnBean> jsonBean = new Gson().fromJson(json, jsonType);
                    ((SelectWatchView) getMvpView()).onWatchSuccess(jsonBean);
                } catch (IOException e) {
                    // A read failure is reported through onWatchError with the exception's
                    // toString text.
                    e.printStackTrace();
                    ((SelectWatchView) getMvpView()).onWatchError(e.toString());
                }


            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {

                if (getMvpView() == null) {
                    return;
                }
                // The null-or-empty message falls back to toString, delivered to onWatchError.
                Log.e("OkHttp", e.toString());

                ((SelectWatchView) getMvpView()).onWatchError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());

            }
        });

    }
}
