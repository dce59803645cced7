/*
 * Screen callbacks that receive a loaded model on success or an error message on failure.
 */
package com.rennetra.lapple.persimmon.project.order.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface TbankOrderListView extends MvpView {
    @Override
    void onSuccess(BaseModel user);

    @Override
    void onError(String error);
}
