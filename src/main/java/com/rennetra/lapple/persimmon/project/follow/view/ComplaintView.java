/*
 * View contract with one success callback that takes a parsed BaseModel and one error callback
 * that takes a message string.
 */
package com.rennetra.lapple.persimmon.project.follow.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface ComplaintView extends MvpView {
    @Override
    void onSuccess(BaseModel entity);

    @Override
    void onError(String msg);
}
