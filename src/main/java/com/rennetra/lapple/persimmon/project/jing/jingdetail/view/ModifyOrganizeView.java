/*
 * Callbacks reporting the outcome of an organization update, added to those inherited from
 * MvpView.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface ModifyOrganizeView extends MvpView {
    void onModifySuccess(BaseModel data);

    void onModifyError(String msg);
}
