/*
 * Callback contract for a view getting one presenter result: the parsed model, or an error
 * message.
 */
package com.rennetra.lapple.persimmon.project.main.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface MsgView extends MvpView {

    @Override
    public void onSuccess(BaseModel bean);
    @Override
    public void onError(String msg);
}
