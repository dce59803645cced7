/*
 * Callbacks CreateMeActivity implements so CreateMePresenter can report profile-update and
 * role-list results, each with its own success and error method.
 */
package com.rennetra.lapple.persimmon.project.login.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface CreateMeView extends MvpView {
    /**
     * 提交个人信息成功
     *
     * @param t
     */
    @Override
    public void onSuccess(BaseModel t);

    public void onRoleListSuccess(BaseModel t);

    @Override
    public void onError(String error);

    public void onRoleListError(String error);

}
