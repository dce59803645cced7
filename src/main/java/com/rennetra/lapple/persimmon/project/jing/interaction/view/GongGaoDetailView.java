/*
 * Callback contract GongGaoDetailActivity implements. onSuccess and onError serve the announcement
 * fetch, and onJoinSuccess and onJoinError serve the read operation.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface GongGaoDetailView extends MvpView {
    @Override
    void onSuccess(BaseModel baseModel);

    @Override
    void onError(String msg);

    void onJoinSuccess(BaseModel baseModel);
    void onJoinError(String msg);

}
