package com.rennetra.lapple.DI.component;

import com.rennetra.lapple.Pm.View.Activity.CommentWbActivity;

import dagger.Subcomponent;

/**
 * Injects the comment and repost screen.
 */
@Subcomponent
public interface CommentComponent {
    void inject(CommentWbActivity target);
}
