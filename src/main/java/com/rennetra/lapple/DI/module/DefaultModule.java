package com.rennetra.lapple.DI.module;

import dagger.Module;

/**
 * Handed to the activity component by SpBaseActivity; it adds no binding of its own.
 */
@Module
public class DefaultModule {
}
