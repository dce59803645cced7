/*
 * ZanMePersionListPresenter delivers the parsed BaseModel to onSuccess or an error text, possibly
 * blank, to onError.
 */
package com.rennetra.lapple.persimmon.project.mine.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

/**
 * 赞过这件作品的人 v层
 */

public interface ZanMePersionView extends MvpView {
    void onSuccess(BaseModel baseModel);
    void onError(String error);

}
