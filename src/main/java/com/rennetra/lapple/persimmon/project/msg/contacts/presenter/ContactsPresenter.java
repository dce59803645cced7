/*
 * Sends four contact-related POST requests through NetManager and turns each response into a
 * callback on the attached ContactsView. All four follow one path. The subscriber's onError
 * forwards the error's message, or its toString when the message is empty, to that request's error
 * callback. onNext reads the whole body as a string, reports a blank body as an error, and
 * otherwise parses it with Gson into a BaseModel for the success callback. The view is fetched
 * through getMvpView when each callback runs, so results reach it only while a view is attached.
 */
package com.rennetra.lapple.persimmon.project.msg.contacts.presenter;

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
import com.rennetra.lapple.persimmon.bean.organize.InviteOrganizeMemberReturnBean;
import com.rennetra.lapple.persimmon.bean.user.UserDetailReturnBean;
import com.rennetra.lapple.persimmon.project.msg.contacts.view.ContactsView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class ContactsPresenter extends BasePresenter {

    /**
     * Context handed to NetManager and to each MyBaseSubscriber for every request.
     */
    private Context mContext;

    public ContactsPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Posts the caller-filled map to message/friend/list. Success delivers
     * BaseModel<ContactcReturnBean> through onSuccess, and failures go to onError.
     */
    public void getContactsList(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "message/friend/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // With no view attached, the error is neither logged nor delivered.
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((ContactsView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        // bytes() consumes the whole body into memory, and new String decodes it
                        // with the platform default charset.
                        String s = new String(responseBody.bytes());
                        // A blank body returns here and is reported to the view as an error.
                        if (s.trim().isEmpty()) {    //在网络请求回来不为空的情况下才会打印数据 防止log里一直刷屏
                            Log.e("OkHttp", s);
                            ((ContactsView) getMvpView()).onError(s);
                            return;
                        }
                        Log.i("TAG", s);
                        // The anonymous TypeToken subclass keeps the generic argument, so Gson
                        // builds data as a ContactcReturnBean instead of a generic map.
                        Type type =new TypeToken<BaseModel<ContactcReturnBean>>() {}.getType();
                        BaseModel<ContactcReturnBean> data = new Gson().fromJson(s, type);
                        ((ContactsView) getMvpView()).onSuccess(data);
                    } catch (IOException e) {
                        // An IOException while reading the body reaches the view through the same
                        // error callback as a network failure.
                        e.printStackTrace();
                        ((ContactsView) getMvpView()).onError(e.toString());
                    }
                } else {
                    // When no view is attached, the body is closed without being read, which
                    // releases the response's resources.
                    responseBody.close();
                }
            }
        });
    }

    /**
     * Posts to organize/member/invite. Results go to onInviteSuccess with an
     * InviteOrganizeMemberReturnBean payload, or to onInviteError.
     */
    public void inviteMember(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "organize/member/invite", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((ContactsView) getMvpView()).onInviteError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        // The steps below match getContactsList; only the payload type and the
                        // callbacks differ.
                        String s = new String(responseBody.bytes());
                        if (s.trim().isEmpty()) {    //在网络请求回来不为空的情况下才会打印数据 防止log里一直刷屏
                            Log.e("OkHttp", s);
                            ((ContactsView) getMvpView()).onInviteError(s);
                            return;
                        }
                        Log.i("TAG", s);
                        Type type =new TypeToken<BaseModel<InviteOrganizeMemberReturnBean>>() {}.getType();
                        BaseModel<InviteOrganizeMemberReturnBean> data = new Gson().fromJson(s, type);
                        ((ContactsView) getMvpView()).onInviteSuccess(data);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((ContactsView) getMvpView()).onInviteError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }
        });
    }

    /**
     * Posts to user/note/set. The response is parsed with a UserDetailReturnBean payload for
     * onNoteSuccess, and failures go to onNoteError.
     */
    public void setUserNote(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "user/note/set", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((ContactsView) getMvpView()).onNoteError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String s = new String(responseBody.bytes());
                        if (s.trim().isEmpty()) {    //在网络请求回来不为空的情况下才会打印数据 防止log里一直刷屏
                            Log.e("OkHttp", s);
                            ((ContactsView) getMvpView()).onNoteError(s);
                            return;
                        }
                        Log.i("TAG", s);
                        Type type =new TypeToken<BaseModel<UserDetailReturnBean>>() {}.getType();
                        BaseModel<UserDetailReturnBean> data = new Gson().fromJson(s, type);
                        ((ContactsView) getMvpView()).onNoteSuccess(data);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((ContactsView) getMvpView()).onNoteError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }
        });
    }
    
    /**
     * Posts to message/friend/care/operate. The values in map determine the request, and results
     * go to onDeleteSuccess or onDeleteError.
     */
    public void deletefriend(Map<String, Object> map) {
        NetManager.getInstance().post(mContext, map, "message/friend/care/operate", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((ContactsView) getMvpView()).onDeleteError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String s = new String(responseBody.bytes());
                        if (s.trim().isEmpty()) {    //在网络请求回来不为空的情况下才会打印数据 防止log里一直刷屏
                            Log.e("OkHttp", s);
                            ((ContactsView) getMvpView()).onDeleteError(s);
                            return;
                        }
                        Log.i("TAG", s);
                        // The TypeToken names the raw BaseModel, so Gson is given no bean class
                        // for the payload.
                        Type type =new TypeToken<BaseModel>() {}.getType();
                        BaseModel data = new Gson().fromJson(s, type);
                        ((ContactsView) getMvpView()).onDeleteSuccess(data);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((ContactsView) getMvpView()).onDeleteError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }
        });
    }


}
