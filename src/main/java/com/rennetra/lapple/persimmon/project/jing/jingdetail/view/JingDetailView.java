/*
 * Callbacks a presenter uses to report to a group detail screen: apply, invite, quit and zan
 * requests each have a success and an error method, plus one general onSuccess/onError pair.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.bean.organize.InviteOrganizeMemberReturnBean;

public interface JingDetailView extends MvpView {
    void onApplySuccess(BaseModel<InviteOrganizeMemberReturnBean> bean);

    void onApplyError(String errorMsg);

    void onInviteSuccess(BaseModel bean);

    void onInviteError(String errorMsg);

    void onQuitSuccess(BaseModel bean);

    void onQuitError(String errorMsg);

    void onZanSuccess(BaseModel bean);

    void onZanError(String errormsg);
    void onSuccess(BaseModel bean);

    void onError(String errorMsg);
}
