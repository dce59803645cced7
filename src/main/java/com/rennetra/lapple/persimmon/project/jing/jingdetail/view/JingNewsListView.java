/*
 * View callbacks for a news list: generic load success and error, plus separate success and error
 * results for an operation on an item.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface JingNewsListView extends MvpView {
    @Override
    void onError(String errorMsg);

    @Override
    void onSuccess(BaseModel model);

    void onOperationSuccess(BaseModel model);

    void onOperationError(String errorMsg);
}
