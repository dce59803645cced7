/*
 * View contract with two callback pairs: the inherited onSuccess and onError, and a second pair,
 * onOrgSuccess and onOrgError, for a separate result.
 */
package com.rennetra.lapple.persimmon.project.follow.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface FollowJingView extends MvpView {
    @Override
    void onSuccess(BaseModel entity);

    @Override
    void onError(String msg);

    void onOrgSuccess(BaseModel entity);

    void onOrgError(String msg);
}
