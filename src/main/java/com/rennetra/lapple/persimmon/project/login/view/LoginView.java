/*
 * Generic callback contract: success delivers a result of type T, failure a message.
 */
package com.rennetra.lapple.persimmon.project.login.view;

import com.rennetra.lapple.persimmon.base.MvpView;

public interface LoginView<T> extends MvpView {
    void onSuccess(T data);

    void onError(String data);
}
