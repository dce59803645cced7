/*
 * Callbacks for a party detail screen: the inherited pair reports the load result and the second
 * pair reports a join request.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface PartyDetailView extends MvpView {
    @Override
    void onSuccess(BaseModel baseModel);

    @Override
    void onError(String msg);
    void onJoinSuccess(BaseModel baseModel);
    void onJoinError(String msg);
}
