/*
 * View contract with three success and error pairs: the inherited ones plus a family pair and a
 * watch pair, so an implementation can route each request's result separately.
 */
package com.rennetra.lapple.persimmon.project.release.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface SelectWatchView extends MvpView {
    @Override
    void onSuccess(BaseModel model);

    @Override
    void onError(String error);
    void onFamalySuccess(BaseModel model);
    void onFamalyError(String error);
    void onWatchSuccess(BaseModel model);
    void onWatchError(String error);
}
