package com.rennetra.lapple.persimmon.project.user.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

/**
 * View contract of the user home page: the detail itself (MvpView), the lookup by open id,
 * and following.
 */
public interface UserDetailView extends MvpView {

    void onUserByOpenSuccess(BaseModel bean);

    void onUserByOpenError(String msg);

    void onWatchSuccess(BaseModel bean);

    void onWatchError(String msg);
}
