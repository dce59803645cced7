package com.rennetra.lapple.DI.component;

import com.rennetra.lapple.Pm.View.Activity.ReleaseActivity;

import dagger.Subcomponent;

/**
 * Injects the release menu screen.
 */
@Subcomponent
public interface ReleaseComponent {
    void inject(ReleaseActivity target);
}
