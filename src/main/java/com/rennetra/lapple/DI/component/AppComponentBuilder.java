package com.rennetra.lapple.DI.component;

/**
 * Starts building the application's component that Dagger generates.
 */
public class AppComponentBuilder {

    public static DaggerAppComponent.Builder builder() {
        return DaggerAppComponent.builder();
    }
}
