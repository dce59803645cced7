/*
 * Callback contract for the topic detail screen, delivering topic detail and one activity page
 * together.
 */
package com.rennetra.lapple.persimmon.project.discover.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface TopicDetailView extends MvpView{
    void onSuccess(BaseModel model, BaseModel basemodel1);

    @Override
    void onError(String error);
}
