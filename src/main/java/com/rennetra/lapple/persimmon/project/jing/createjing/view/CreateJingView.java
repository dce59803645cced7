/*
 * Callbacks a screen attached to CreateJingPresenter receives: the generic MvpView success and
 * error, plus success and error pairs for property creation and for organization creation.
 */
package com.rennetra.lapple.persimmon.project.jing.createjing.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface CreateJingView extends MvpView {
    @Override
    void onError(String s);

    @Override
    void onSuccess(BaseModel object);

    void onPropertyCreateSuccess(BaseModel object);

    void onPropertyCreateError(String e);
    void onOrganizeCreateSuccess(BaseModel object);

    void onOrganizeCreateError(String e);
}
