/*
 * Callbacks for the admin-transfer screen: member-list results via onSuccess/onError, transfer
 * results via onSwitchSuccess/onSwitchError.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface JingAdminSwithView extends MvpView {
    void onSwitchSuccess(BaseModel bean);

    void onSuccess(BaseModel bean);

    void onError(String errorMsg);

    void onSwitchError(String errorMsg);
}
