/*
 * View contract that pairs each of six results with a success callback taking a BaseModel and an
 * error callback taking a message: the base result, comments, zan, comment lists, share
 * notifications and share info.
 */
package com.rennetra.lapple.persimmon.project.follow.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface FollowDetailView extends MvpView {
    @Override
    void onSuccess(BaseModel entity);

    @Override
    void onError(String msg);

    void onCommentSuccess(BaseModel entity);

    void onCommentError(String msg);

    void onZanSuccess(BaseModel entity);

    void onZanError(String msg);

    void onCommentListSuccess(BaseModel entity);

    void onCommentListError(String msg);

    void onShareNotifySuccess(BaseModel entity);

    void onShareNotifyError(String msg);

    void onShareInfoSuccess(BaseModel entity);

    void onShareInfoError(String msg);
}
