/*
 * Four independent result channels, plain, Create, Update and WorkList, each with its own success
 * callback taking a BaseModel and its own error callback taking a message. This lets one view tell
 * apart replies to four different requests.
 */
package com.rennetra.lapple.persimmon.project.mine.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

/**
 * 我得预览数据的view
 */

public interface MineDataView extends MvpView {
    void onSuccess(BaseModel baseModel);

    void onCreateSuccess(BaseModel baseModel);

    void onUpdateSuccess(BaseModel baseModel);

    void onWorkListSuccess(BaseModel baseModel);

    void onError(String error);

    void onCreateError(String error);

    void onUpdateError(String error);

    void onWorkListError(String error);

}
