/*
 * View contract with two result channels, onSuccess/onError and onActivitSuccess/onActivitError,
 * each getting the parsed model or an error message.
 */
package com.rennetra.lapple.persimmon.project.main.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface MainView extends MvpView {

    @Override
    public void onSuccess(BaseModel bean);
    @Override
    public void onError(String msg);

    public void onActivitSuccess(BaseModel bean);
    public void onActivitError(String msg);
}
