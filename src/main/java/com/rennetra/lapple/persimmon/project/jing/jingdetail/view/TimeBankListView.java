/*
 * Declares two pairs of result callbacks, onSuccess/onError and onGetSuccess/onGetError, through
 * which a presenter reports replies to its view.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface TimeBankListView extends MvpView {

    void onSuccess(BaseModel model);

    void onError(String msg);

    void onGetError(String msg);

    void onGetSuccess(BaseModel model);
}
