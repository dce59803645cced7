package com.rennetra.lapple.persimmon.project.mine.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.project.login.view.LoginActivity;
import com.rennetra.lapple.persimmon.project.mine.model.OldManHealthReportModel;
import com.rennetra.lapple.persimmon.utils.ActivityCollector;
import com.rennetra.lapple.persimmon.utils.SPUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 用户端-老人健康报告 列表 Presenter
 */

public class OldManHealthReportPresenter extends BasePresenter {

    /**
     * Must be an Activity context, because the login redirect starts an activity from it without a
     * new-task flag.
     */
    private Context mContext;

    public OldManHealthReportPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 用户端-老人的体检报告 列表
     */
    public void getOldManHealthReportList(Map<String, Object> params) {
        // Posts to "v2/user/elder/examination_report/list". Nothing is read or reported while no
        // view is attached (the body is closed unread), and blank bodies are reported to the view
        // as an error.
        NetManager.getInstance().post(mContext, params, "v2/user/elder/examination_report/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    try {
                        String newStr = new String(responseBody.bytes());
                        if (newStr.trim().isEmpty()) {
                            Log.e("OkHttp", newStr);
                            getMvpView().onError(newStr);
                        } else {
                            // The TypeToken subclass keeps OldManHealthReportModel, so the payload
                            // parses typed.
                            Type type = new TypeToken<BaseModel<OldManHealthReportModel>>() {
                            }.getType();
                            BaseModel<OldManHealthReportModel> baseModel = new Gson().fromJson(newStr, type);
                            //token失效
                            if (baseModel.getStatus_code() == 4) {
                                // Status code 4 logs the user out: the toast text is taken from
                                // getMessage, then the login flag is cleared, finishAll runs
                                // and LoginActivity starts.
                                Toast.makeText(mContext, baseModel.getMessage(), Toast.LENGTH_LONG).show();
                                SPUtils instance = SPUtils.getInstance(mContext);
                                instance.setIsLogin(false);
                                ActivityCollector.finishAll();
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            }
                            // Only 200 counts as success. Every other code, 4 included, goes to
                            // onError, which for 4 happens after LoginActivity was started.
                            if (baseModel.getStatus_code() == 200)
                                getMvpView().onSuccess(baseModel);//返回成功
                            else if (!TextUtils.isEmpty(baseModel.getMessage())) {
                                Log.e("OkHttp", baseModel.getMessage());
                                getMvpView().onError(baseModel.getMessage());
                            } else {
                                getMvpView().onError(String.valueOf(baseModel.getStatus_code()));
                            }

                        }
                    } catch (IOException e) {
                        // A read failure is printed and reported to the view.
                        e.printStackTrace();
                        getMvpView().onError(e.toString());
                    }
                } else {
                    responseBody.close();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("OkHttp", e.getMessage());
                    }
                    getMvpView().onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                }
            }
        });
    }
}
