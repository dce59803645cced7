/*
 * Callbacks for two separate outcomes: the plain pair for one request and the Delete pair for
 * another, each taking either a BaseModel or an error message.
 */
package com.rennetra.lapple.persimmon.project.mine.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

/**
 * 黑名单列表的view 规定p层里的方法 在activity中
 */

public interface BlackListView extends MvpView {
    void onSuccess(BaseModel baseModel);

    void onError(String error);

    void onDeleteSuccess(BaseModel baseModel);

    void onDeleteError(String error);

}
