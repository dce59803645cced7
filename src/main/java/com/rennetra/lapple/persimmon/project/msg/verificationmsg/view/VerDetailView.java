package com.rennetra.lapple.persimmon.project.msg.verificationmsg.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

/**
 * View contract of one verification message: a friend request (MvpView), a request to join
 * an organization, and an invitation into one.
 */
public interface VerDetailView extends MvpView {

    void onJionSuccess(BaseModel bean);

    void onJionError(String msg);

    void onInviteSuccess(BaseModel bean);

    void onInviteError(String msg);
}
