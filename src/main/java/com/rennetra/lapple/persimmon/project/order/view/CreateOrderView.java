/*
 * Screen callbacks with two result pairs: onSuccess and onError for a loaded model, and
 * onCreateSuccess and onCreateError for a separate create request.
 */
package com.rennetra.lapple.persimmon.project.order.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface CreateOrderView extends MvpView {
    @Override
    void onSuccess(BaseModel user);

    @Override
    void onError(String error);

    void onCreateSuccess(BaseModel data);
    void onCreateError(String error);
}
