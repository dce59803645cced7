/*
 * Callbacks for a view with two request results: general results go to onSuccess or onError,
 * operate results to onOperateSuccess or onOperateError.
 */
package com.rennetra.lapple.persimmon.project.guide.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface InviteMeView extends MvpView {
    void onSuccess(BaseModel model);

    void onError(String message);
    void onOperateSuccess(BaseModel model);
    void onOperateError(String message);
}
