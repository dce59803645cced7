package com.rennetra.lapple.persimmon.project.msg.verificationmsg.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

/**
 * View contract of the requests to join my organizations: the list (MvpView) and agree/refuse.
 */
public interface JoinJingVerView extends MvpView {

    void onOperateSuccess(BaseModel bean);

    void onOperateError(String msg);
}
