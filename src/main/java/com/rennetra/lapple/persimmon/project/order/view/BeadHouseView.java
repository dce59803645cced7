/*
 * Callbacks through which a presenter hands a loaded model or an error message back to a screen.
 */
package com.rennetra.lapple.persimmon.project.order.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

/**
 * Implemented by BeadHouseListActivity, which handles both callbacks itself.
 */
public interface BeadHouseView extends MvpView {
    @Override
    void onSuccess(BaseModel data);

    @Override
    void onError(String error);
}
