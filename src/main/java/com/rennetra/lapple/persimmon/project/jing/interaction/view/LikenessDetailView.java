/*
 * Callbacks a presenter uses to report a list load and a join request, each as success or error.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface LikenessDetailView extends MvpView{

    void onError(String s);

    void onJoinSuccess(BaseModel o);

    void onJoinError(String s);

    void onSuccess(BaseModel o);
}
