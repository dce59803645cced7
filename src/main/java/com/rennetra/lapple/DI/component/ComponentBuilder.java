package com.rennetra.lapple.DI.component;

/**
 * Starts building the activity component that Dagger generates.
 */
public class ComponentBuilder {

    public static DaggerActivityComponent.Builder builder() {
        return DaggerActivityComponent.builder();
    }
}
