/*
 * One request's outcome arrives as a parsed BaseModel in onSuccess or as an error string in
 * onError.
 */
package com.rennetra.lapple.persimmon.project.mine.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

/**
 * 更改密码的view
 */

public interface UpdataPwdView extends MvpView {
    void onSuccess(BaseModel baseModel);

    void onError(String error);

}
