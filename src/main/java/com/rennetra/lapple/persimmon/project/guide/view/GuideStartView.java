/*
 * Callbacks for a view with two request results: general results go to onSuccess or onError, apply
 * results to onApplySuccess or onApplyError.
 */
package com.rennetra.lapple.persimmon.project.guide.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface GuideStartView extends MvpView {
    void onSuccess(BaseModel model);

    void onError(String message);
    void onApplySuccess(BaseModel model);
    void onApplyError(String message);

}
