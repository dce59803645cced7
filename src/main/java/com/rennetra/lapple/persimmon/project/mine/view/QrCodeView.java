/*
 * Two separate reply channels: onSuccess/onError for one request and onUserSuccess/onUserError for
 * another, each taking a BaseModel or a message.
 */
package com.rennetra.lapple.persimmon.project.mine.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

/**
 *
 * 二维码定义的view
 */

public interface QrCodeView extends MvpView {
    void onSuccess(BaseModel baseModel);

    void onError(String error);

    void onUserSuccess(BaseModel baseModel);

    void onUserError(String error);
}
