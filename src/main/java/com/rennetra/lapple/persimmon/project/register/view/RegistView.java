/*
 * Callback contract for the registration screen, covering register results and SMS-code results
 * separately.
 */
package com.rennetra.lapple.persimmon.project.register.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface RegistView extends MvpView{
    @Override
    void onError(String msg);

    @Override
    void onSuccess(BaseModel model);

    void onMsgError(String msg);
    void onMsgSuccess(BaseModel model);
}
