/*
 * Callback contract for a chronicle screen. onSuccess and onError serve the main request, and the
 * onOperate pair serves a separate operation call.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface ChronicleView extends MvpView {
    @Override
    void onSuccess(BaseModel baseModel);

    @Override
    void onError(String msg);

    void onOperateSuccess(BaseModel baseModel);
    void onOperateError(String msg);
}
