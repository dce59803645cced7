package com.rennetra.lapple.persimmon.project.msg.verificationmsg.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

/**
 * View contract of the friend requests list: the list (MvpView) and agree/refuse.
 */
public interface FriendsVerView extends MvpView {

    void onOperateSuccess(BaseModel bean);

    void onOperateError(String msg);
}
