/*
 * Callbacks that RongInfoPresenter drives: one error and success pair per request, with onError
 * and onSuccess overriding MvpView's, and the group-user success also carrying the requested group
 * id.
 */
package com.rennetra.lapple.persimmon.project.rongim.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface RongView extends MvpView {
    @Override
    void    onError(String e);
    void    onGroupError(String e);
    void    onGroupSuccess(BaseModel mModels);
    void    onGroupUserError(String e);
    void    onGroupUserSuccess(BaseModel mModels,String groupid);
    @Override
    void    onSuccess(BaseModel mModels);
    void    onVersionError(String e);
    void    onVersionSuccess(BaseModel mModels);
}
