/*
 * Callbacks for the organization presenter: a parsed BaseModel on success, a message string on
 * failure.
 */
package com.rennetra.lapple.persimmon.project.msg.myorganization.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface MyOrganizationView extends MvpView {
    @Override
    void onSuccess(BaseModel myResponse);

    @Override
    void onError(String error);
}
