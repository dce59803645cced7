/*
 * View contract that adds a separate success and error pair for family results to the inherited
 * pair, so two requests can be told apart.
 */
package com.rennetra.lapple.persimmon.project.release.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface SelectFounderView extends MvpView {
    @Override
    void onSuccess(BaseModel model);

    @Override
    void onError(String error);
    void onFamalySuccess(BaseModel model);
    void onFamalyError(String error);
}
