/*
 * Restates MvpView's single-result success and error callbacks without adding any methods.
 */
package com.rennetra.lapple.persimmon.project.discover.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface shiquView extends MvpView {
    @Override
    void onSuccess(BaseModel model);

    @Override
    void onError(String error);
}
