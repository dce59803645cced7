/*
 * Screen callbacks implemented by AddOldmanActivity: one pair reports search-page results or
 * errors, the other reports the outcome of the collect request.
 */
package com.rennetra.lapple.persimmon.project.order.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface OldmanSearchListView extends MvpView {
    @Override
    void onSuccess(BaseModel user);

    @Override
    void onError(String error);

    void oncollectSuccess(BaseModel user);

    void oncollectError(String error);
}
