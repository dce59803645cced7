/*
 * ZanMeListPresenter calls onSuccess with the parsed BaseModel and onError otherwise. The error
 * text may be blank for an empty response.
 */
package com.rennetra.lapple.persimmon.project.mine.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

/**
 * 谁赞了我 的v层
 */

public interface ZanMeListView extends MvpView {
    void onSuccess(BaseModel baseModel);
    void onError(String error);

}
