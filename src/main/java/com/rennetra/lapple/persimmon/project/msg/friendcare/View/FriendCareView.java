/*
 * Callbacks through which a presenter returns friend-care list and delete outcomes to the screen:
 * a parsed model on success, a message on error.
 */
package com.rennetra.lapple.persimmon.project.msg.friendcare.View;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface FriendCareView extends MvpView {
    void onSuccess(BaseModel model);

    void onError(String message);

    void onDeleteSuccess(BaseModel model);

    void onDeleteError(String message);
}
