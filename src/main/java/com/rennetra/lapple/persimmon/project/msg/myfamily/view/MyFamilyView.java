/*
 * Restates the two MvpView callbacks for a family view: a BaseModel on success, or a String on
 * error.
 */
package com.rennetra.lapple.persimmon.project.msg.myfamily.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface MyFamilyView extends MvpView {

    @Override
    void onSuccess(BaseModel data);

    @Override
    void onError(String data);

}
