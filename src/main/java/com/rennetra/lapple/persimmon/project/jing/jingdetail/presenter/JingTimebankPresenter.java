/*
 * Fetches time bank data for an organize, a list of dates and a list of detail entries, and shows
 * both through a TimeBankListView. Each method posts the caller's params through NetManager and
 * reads the reply body as a string in a MyBaseSubscriber. Blank text is treated as an error, and
 * the rest is parsed with Gson into a typed BaseModel. The date list reports through onSuccess and
 * onError and the detail list through onGetSuccess and onGetError, so the two replies stay apart
 * on the view. The constructor's Context is the only state.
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
import com.rennetra.lapple.persimmon.bean.organize.OrganizeTbankDetailReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.TbankDateListReturnBean;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.TimeBankListView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class JingTimebankPresenter extends BasePresenter {

    private Context mContext;

    public JingTimebankPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 时间银行日期列表
     */
    public void gettbankdatelist(Map<String, Object> params) {
        // The reply arrives through the subscriber below rather than as a return value.
        NetManager.getInstance().post(mContext, params, "organize/tbank/date/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // Once the view has detached, the response is dropped and the body closed unread.
                if (getMvpView() != null) {
                    try {
                        String result = new String(responseBody.bytes());

                        // A blank body is logged and reported to the view as an error.
                        if (result.trim().isEmpty()) {
                            Log.e("OkHttp", result);
                            ((TimeBankListView) getMvpView()).onError(result);
                            return;
                        }
                        Log.i("TAG", result);
                        // The TypeToken subclass keeps TbankDateListReturnBean past erasure, so
                        // Gson binds data to it.
                        Type type = new TypeToken<BaseModel<TbankDateListReturnBean>>() {
                        }.getType();
                        BaseModel<TbankDateListReturnBean> temMode = new Gson().fromJson(result, type);
                        ((TimeBankListView) getMvpView()).onSuccess(temMode);
                    } catch (IOException e1) {
                        // Only IOException from reading is caught; Gson parse exceptions are
                        // unchecked and are not caught here.
                        e1.printStackTrace();
                        ((TimeBankListView) getMvpView()).onError(e1.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Uses the message when it has text, else toString, so a null message still gives
                // the view the exception's class name.
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((TimeBankListView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }

    /**
     * 时间银行明细列表
     */
    public void getTbankList(Map<String, Object> params) {
        // Detail entries go to onGetSuccess and onGetError, never to the date list's callbacks.
        NetManager.getInstance().post(mContext, params, "organize/tbank/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String result = new String(responseBody.bytes());

                        if (result.trim().isEmpty()) {
                            // The blank body itself is the message passed on to onGetError.
                            Log.e("OkHttp", result);
                            ((TimeBankListView) getMvpView()).onGetError(result);
                            return;
                        }
                        Log.i("TAG", result);
                        // Gson binds data as OrganizeTbankDetailReturnBean.
                        Type type = new TypeToken<BaseModel<OrganizeTbankDetailReturnBean>>() {
                        }.getType();
                        BaseModel<OrganizeTbankDetailReturnBean> temMode = new Gson().fromJson(result, type);
                        ((TimeBankListView) getMvpView()).onGetSuccess(temMode);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        ((TimeBankListView) getMvpView()).onGetError(e1.toString());
                    }
                } else {
                    // Closed because nothing reads the body once the view is gone.
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    Log.e("OkHttp", e.toString());
                    ((TimeBankListView) getMvpView()).onGetError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
