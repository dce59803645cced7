/*
 * Callbacks a presenter uses to deliver comment-list results and reply-post results, each in a
 * success and an error form.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface JingCommentView extends MvpView{

    void onCommentSuccess(BaseModel o);

    void onCommentError(String s);

    void onError(String s);

    void onSuccess(BaseModel o);
}
