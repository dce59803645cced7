/*
 * Binds the activity passed to the constructor as the @ActivityContext Context. Code injected
 * through ActivityComponent therefore gets that activity rather than the application.
 */
package com.rennetra.lapple.DI.module;

import android.app.Activity;
import android.content.Context;

import com.rennetra.lapple.DI.Qualifier.ActivityContext;

import dagger.Module;
import dagger.Provides;

/**
 * The activity a component injects.
 */
@Module
public class ActivityModule {

    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    @ActivityContext
    Context activityContext() {
        return activity;
    }
}
