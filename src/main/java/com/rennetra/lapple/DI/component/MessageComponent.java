/*
 * Injects the two message activities; only ActivityComponent creates it, so its bindings come from
 * that component's modules.
 */
package com.rennetra.lapple.DI.component;

import com.rennetra.lapple.Pm.View.Activity.MessageActivity;
import com.rennetra.lapple.Pm.View.Activity.GroupMessageActivity;

import dagger.Subcomponent;

/**
 * Injects the message screens.
 */
@Subcomponent
public interface MessageComponent {
    void inject(MessageActivity target);

    void inject(GroupMessageActivity target);
}
