/*
 * Injects the splash activity; it is created only through ActivityComponent.splashComponent(),
 * with bindings from that component.
 */
package com.rennetra.lapple.DI.component;

import com.rennetra.lapple.Pm.View.Activity.SplashActivity;

import dagger.Subcomponent;

/**
 * Injects the splash screen.
 */
@Subcomponent
public interface SplashComponent {
    void inject(SplashActivity target);
}
