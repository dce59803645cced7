/*
 * Two independent success/error pairs: onSuccess/onError for one request and
 * onCommentSuccess/onCommentError for another, so results never mix.
 */
package com.rennetra.lapple.persimmon.project.mine.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

/**
 * 评论view
 */

public interface CommentView extends MvpView {
    void onSuccess(BaseModel baseModel);

    void onCommentSuccess(BaseModel baseModel);

    void onError(String error);

    void onCommentError(String error);

}
