/*
 * Sends the profile screen's four requests and hands each reply to a MineDataView: fetching user
 * details, fetching the work history list, updating the profile and creating a user tag. Each
 * method passes the caller's parameter map and the stored context to NetManager, together with a
 * new MyBaseSubscriber. That subscriber's onNext reads the whole body as text, reports blank text
 * as an error, and otherwise parses it with Gson into a BaseModel of that request's payload type.
 * Transport failures reach its onError instead. No result code in the parsed model is checked
 * here, so every parsed reply goes to the success callback and the view must judge it.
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
import com.rennetra.lapple.persimmon.bean.user.TagCreateReturnBean;
import com.rennetra.lapple.persimmon.bean.user.UserDetailReturnBean;
import com.rennetra.lapple.persimmon.bean.user.WorkListReturnBean;
import com.rennetra.lapple.persimmon.project.mine.view.MineDataView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 我的模块  资料修改  p层
 */

public class MineDataPresenter extends BasePresenter {

    /**
     * Handed to every NetManager call and to each subscriber's constructor. It is assigned only in
     * the constructor, so every request this presenter sends uses the same context.
     */
    private Context mContext;

    public MineDataPresenter(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * 得到用户个人资料
     */
    public void getMineData(Map<String, Object> params) {
        // Each call builds its own subscriber and nothing here cancels an earlier request, so
        // overlapping calls each deliver their own reply to the view.
        NetManager.getInstance().post(mContext, params, "user/info", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody value) {
                try {
                    // With no view attached, the response is dropped without any callback and the
                    // body is closed unread.
                    if (getMvpView() != null) {
                        // bytes() reads the entire body into memory and closes it. The String
                        // constructor without a charset uses the platform default, which on
                        // Android is UTF-8.
                        String str = new String(value.bytes());
                        // A blank or whitespace-only body is logged and reported to the view as an
                        // error.
                        if (str.trim().isEmpty()) {
                            Log.e("OkHttp", str);
                            ((MineDataView) getMvpView()).onError(str);
                        } else {
                            Log.i("TAG", str);
                            // The anonymous TypeToken subclass keeps the generic argument at run
                            // time. With only BaseModel.class, Gson could not see the payload type
                            // and would fill it with generic maps instead of a
                            // UserDetailReturnBean.
                            Type type = new TypeToken<BaseModel<UserDetailReturnBean>>() {
                            }.getType();
                            // A new Gson is built for each reply. The result goes to onSuccess
                            // unchecked: a body holding the JSON literal null passes the blank
                            // test, parses to null, and the view receives null.
                            BaseModel<UserDetailReturnBean> baseModel = new Gson().fromJson(str, type);
                            ((MineDataView) getMvpView()).onSuccess(baseModel);
                        }
                    } else {
                        // Only this branch closes the body explicitly, since on the read path
                        // bytes() has already closed it.
                        value.close();
                    }
                } catch (IOException e) {
                    // Only read failures are caught here and reported to the view. A Gson parse
                    // error is unchecked, leaves onNext and gives the view no callback.
                    e.printStackTrace();
                    // This catch re-checks the view and turns a null message into an empty string,
                    // so an IOException without a message yields onError(""). The other three
                    // methods send e.toString() instead.
                    if (getMvpView() != null) {
                        ((MineDataView) getMvpView()).onError(e.getMessage() == null ? "" : e.getMessage());
                    }
                }

            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // The text sent is the exception message when it is non-empty, else e.toString().
                // For example, a message "timeout" is sent as is, while a null message sends the
                // toString() form.
                if (getMvpView() != null) {
                    // An error with a null or empty message is not logged, but the view is still
                    // told.
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    ((MineDataView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    /**
     * 得到工作经历列表
     */
    public void getWorkList(Map<String, Object> params) {
        // Same flow as getMineData, but the payload is WorkListReturnBean. Every outcome, blank
        // bodies and read failures included, goes to onWorkListSuccess or onWorkListError.
        NetManager.getInstance().post(mContext, params, "user/work/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody value) {
                try {
                    if (getMvpView() != null) {
                        String str = new String(value.bytes());
                        if (str.trim().isEmpty()) {
                            Log.e("OkHttp", str);
                            ((MineDataView) getMvpView()).onWorkListError(str);
                        } else {
                            Log.i("TAG", str);
                            Type type = new TypeToken<BaseModel<WorkListReturnBean>>() {
                            }.getType();
                            BaseModel<WorkListReturnBean> baseModel = new Gson().fromJson(str, type);
                            ((MineDataView) getMvpView()).onWorkListSuccess(baseModel);
                        }
                    } else {
                        value.close();
                    }
                } catch (IOException e) {
                    // e.toString() is sent, which for an IOException is the class name followed by
                    // the message when there is one.
                    e.printStackTrace();
                    ((MineDataView) getMvpView()).onWorkListError(e.toString());
                }

            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    ((MineDataView) getMvpView()).onWorkListError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    /**
     * 修改资料
     */
    public void updataUserinfo(Map<String, Object> params) {
        // The endpoint is chosen inside NetManager.updataUserinfo rather than given as a path
        // here. The reply is parsed as UserDetailReturnBean, the same payload getMineData uses.
        NetManager.getInstance().updataUserinfo(mContext, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    if (getMvpView() != null) {
                        String str = new String(responseBody.bytes());
                        if (str.trim().isEmpty()) {
                            Log.e("OkHttp", str);
                            ((MineDataView) getMvpView()).onUpdateError(str);
                        } else {
                            Log.i("TAG", str);
                            Type type = new TypeToken<BaseModel<UserDetailReturnBean>>() {
                            }.getType();
                            BaseModel<UserDetailReturnBean> baseModel = new Gson().fromJson(str, type);
                            ((MineDataView) getMvpView()).onUpdateSuccess(baseModel);
                        }
                    } else {
                        responseBody.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ((MineDataView) getMvpView()).onUpdateError(e.toString());
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    ((MineDataView) getMvpView()).onUpdateError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    /**
     * 创建用户标签
     */
    public void createUserTag(Map<String, Object> params) {
        // Results go to onCreateSuccess and onCreateError, and the payload is TagCreateReturnBean.
        // Blank bodies go to onCreateError.
        NetManager.getInstance().post(mContext, params, "user/tag/create", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody value) {
                try {
                    if (getMvpView() != null) {
                        String str = new String(value.bytes());
                        if (str.trim().isEmpty()) {
                            Log.e("OkHttp", str);
                            ((MineDataView) getMvpView()).onCreateError(str);
                        } else {
                            Log.i("TAG", str);
                            Type type = new TypeToken<BaseModel<TagCreateReturnBean>>() {
                            }.getType();
                            // As elsewhere in this class, no return code is checked before
                            // onCreateSuccess, so the view gets the model whatever code it
                            // carries.
                            BaseModel<TagCreateReturnBean> baseModel = new Gson().fromJson(str, type);
                            ((MineDataView) getMvpView()).onCreateSuccess(baseModel);
                        }
                    } else {
                        value.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ((MineDataView) getMvpView()).onCreateError(e.toString());
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    ((MineDataView) getMvpView()).onCreateError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

}
