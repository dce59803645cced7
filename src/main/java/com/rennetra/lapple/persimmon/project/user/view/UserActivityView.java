package com.rennetra.lapple.persimmon.project.user.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

/**
 * View contract of the user detail screen: the detail itself (MvpView), the blacklist and
 * the care list.
 */
public interface UserActivityView extends MvpView {

    void onAddBlackSuccess(BaseModel bean);

    void onAddBlackError(String msg);

    void onAddCareSuccess(BaseModel bean);

    void onAddCareError(String msg);
}
