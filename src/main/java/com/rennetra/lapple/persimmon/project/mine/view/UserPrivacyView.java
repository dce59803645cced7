/*
 * UserPriPresenter sends read results to onSuccess/onError and save results to
 * onSetSuccess/onSetError. An error string can be blank when the server returned an empty body.
 */
package com.rennetra.lapple.persimmon.project.mine.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

/**
 * 设置隐私的view
 */

public interface UserPrivacyView extends MvpView {
    void onSuccess(BaseModel baseModel);

    void onSetSuccess(BaseModel baseModel);

    void onError(String error);

    void onSetError(String error);

}
