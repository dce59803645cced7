/*
 * View contract whose success callback receives two models at once, the activity list first and
 * the header list second, matching the order FollowListPresenter uses.
 */
package com.rennetra.lapple.persimmon.project.follow.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface FollowListView extends MvpView {
    void onSuccess(BaseModel entity, BaseModel entityheader);

    @Override
    void onError(String msg);
}
