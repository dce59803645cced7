/*
 * Callback contract that the contacts presenter drives: each of its four requests reports either a
 * parsed BaseModel to an on...Success method or a message string to the matching on...Error
 * method.
 */
package com.rennetra.lapple.persimmon.project.msg.contacts.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface ContactsView extends MvpView{
    void onSuccess(BaseModel baseModelt);

    void onError(String msg);


    void onInviteSuccess(BaseModel baseModelt);

    void onInviteError(String msg);

    void onNoteSuccess(BaseModel baseModel);

    void onNoteError(String message);

    void onDeleteSuccess(BaseModel baseModel);

    void onDeleteError(String message);

}
