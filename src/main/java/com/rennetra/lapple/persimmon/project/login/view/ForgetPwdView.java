/*
 * Callbacks for password-reset results: two success/error pairs, a model on success and a message
 * on failure.
 */
package com.rennetra.lapple.persimmon.project.login.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface ForgetPwdView extends MvpView{
    void onSuccess(BaseModel data);

    void onError(String data);

    void onMsgSuccess(BaseModel data);

    void onMsgError(String data);
}
