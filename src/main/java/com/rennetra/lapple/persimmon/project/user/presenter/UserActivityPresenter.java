/*
 * Sends three user actions to the server and routes each reply to a UserActivityView: setting a
 * note on a user, a friend care operation, and adding a user to a blacklist. Each method posts the
 * caller's map through the NetManager singleton to its own path. Its subscriber reads the raw
 * body, parses it with Gson into a BaseModel of the expected bean and calls the matching success
 * callback. Read failures, blank bodies and transport errors go to the matching error callback
 * instead. The methods are independent, share only the Context given at construction, and deliver
 * nothing unless a view is attached when the reply arrives.
 */
package com.rennetra.lapple.persimmon.project.user.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeQuitBean;
import com.rennetra.lapple.persimmon.bean.user.UserDetailReturnBean;
import com.rennetra.lapple.persimmon.project.user.view.UserActivityView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class UserActivityPresenter extends BasePresenter {
    /**
     * Set once by the constructor and handed both to NetManager and to every subscriber this
     * presenter creates.
     */
    private Context mContext;

    public UserActivityPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns at once and the result arrives later through the subscriber; the map is passed to
     * "user/note/set" as given, and replies use the generic onSuccess and onError callbacks rather
     * than action-specific ones.
     */
    public void setUserNote(Map<String,Object> map){
        NetManager.getInstance().post(mContext,map,"user/note/set",new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody response) {
                // The view may be detached by the time the reply arrives. In that case the body is
                // closed unread.
                if (getMvpView() != null) {
                    String jsonString;
                    try {
                        // Reads the whole body at once using the platform default charset.
                        jsonString = new String(response.bytes());
                        // A blank or whitespace-only body is reported to the view as an error.
                        if (jsonString.trim().isEmpty()) {
                            Log.e("OkHttp", jsonString);
                            ((UserActivityView) getMvpView()).onError(jsonString);
                        } else {
                            Log.i("TAG", jsonString);
                            // The anonymous TypeToken subclass keeps the generic argument, so Gson
                            // fills BaseModel's inner value as a UserDetailReturnBean; passing
                            // BaseModel.class alone would lose that type.
                            Type type = new TypeToken<BaseModel<UserDetailReturnBean>>() {
                            }.getType();
                            BaseModel<UserDetailReturnBean> modelBean = new Gson().fromJson(jsonString, type);
                            ((UserActivityView) getMvpView()).onSuccess(modelBean);
                        }
                    } catch (IOException e) {
                        // Only response.bytes() in this block throws IOException, so this branch
                        // covers a failed read, and the view receives the exception's toString().
                        e.printStackTrace();
                        ((UserActivityView) getMvpView()).onError(e.toString());
                    }
                } else {
                    response.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Also guarded by the attached-view check, so an error that arrives after the view
                // is gone is dropped without logging.
                if (getMvpView() != null) {
                    // The view gets e.getMessage(), falling back to e.toString() when the message
                    // is null or empty; a message of "" therefore never reaches the view as blank
                    // text.
                    Log.e("OkHttp", e.toString());
                    ((UserActivityView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
    /**
     * Same flow as setUserNote, but posts to "message/friend/care/operate", parses the reply as
     * BaseModel<OrganizeQuitBean> and reports through onAddCareSuccess and onAddCareError.
     */
    public void friendcare(Map<String,Object> map){
        NetManager.getInstance().post(mContext,map,"message/friend/care/operate",new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody response) {
                if (getMvpView() != null) {
                    String jsonString;
                    try {
                        // bytes() reads the whole body into memory and closes it, which is why
                        // only the detached branch calls close() explicitly.
                        jsonString = new String(response.bytes());
                        // A body of "  \n" trims to empty and takes this branch, and the untrimmed
                        // whitespace string is what the view receives.
                        if (jsonString.trim().isEmpty()) {
                            Log.e("OkHttp", jsonString);
                            ((UserActivityView) getMvpView()).onAddCareError(jsonString);
                        } else {
                            Log.i("TAG", jsonString);
                            Type type = new TypeToken<BaseModel<OrganizeQuitBean>>() {
                            }.getType();
                            BaseModel<OrganizeQuitBean> modelBean = new Gson().fromJson(jsonString, type);
                            ((UserActivityView) getMvpView()).onAddCareSuccess(modelBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((UserActivityView) getMvpView()).onAddCareError(e.toString());
                    }
                } else {
                    response.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((UserActivityView) getMvpView()).onAddCareError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
    /**
     * Same flow again for "user/blacklist/add"; the reply shares OrganizeQuitBean with friendcare
     * but is reported through onAddBlackSuccess and onAddBlackError.
     */
    public void addBlackList(Map<String,Object> map){
        NetManager.getInstance().post(mContext,map,"user/blacklist/add",new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody response) {
                if (getMvpView() != null) {
                    String jsonString;
                    try {
                        jsonString = new String(response.bytes());
                        if (jsonString.trim().isEmpty()) {
                            Log.e("OkHttp", jsonString);
                            ((UserActivityView) getMvpView()).onAddBlackError(jsonString);
                        } else {
                            Log.i("TAG", jsonString);
                            Type type = new TypeToken<BaseModel<OrganizeQuitBean>>() {
                            }.getType();
                            BaseModel<OrganizeQuitBean> modelBean = new Gson().fromJson(jsonString, type);
                            ((UserActivityView) getMvpView()).onAddBlackSuccess(modelBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((UserActivityView) getMvpView()).onAddBlackError(e.toString());
                    }
                } else {
                    response.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    // Error text is chosen as in the other onError handlers: the message if
                    // non-empty, otherwise toString().
                    Log.e("OkHttp", e.toString());
                    ((UserActivityView) getMvpView()).onAddBlackError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
