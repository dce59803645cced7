/*
 * Callbacks for a screen that gets a load result through the MvpView pair and a join result
 * through its own pair.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface VoteJoidView extends MvpView {
    @Override
    void onSuccess(BaseModel baseModel);

    @Override
    void onError(String msg);
    void onJoinSuccess(BaseModel baseModel);
    void onJoinError(String msg);
}
