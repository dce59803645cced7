/*
 * Callbacks a member-management presenter delivers to its view: generic success and error, plus
 * separate success and error results for member tagging and member deletion.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

/**
 * 成员管理
 */

public interface JingMemberView extends MvpView {
    @Override
    void onError(String errorMsg);

    @Override
    void onSuccess(BaseModel model);

    void onMemberTagSuccess(BaseModel model);

    void onMemberTagError(String error);

    void onMemberDeleteSuccess(BaseModel model);

    void onMemberDeleteError(String error);
}
