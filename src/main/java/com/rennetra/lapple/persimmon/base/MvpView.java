package com.rennetra.lapple.persimmon.base;

/**
 * V层的回调: the presenter hands the parsed reply to onSuccess and the error text to onError.
 */
public interface MvpView {
    void onSuccess(BaseModel model);

    void onError(String msg);
}
