/*
 * Builds a new UserSession and ToastHelper from the application context on each injection. Both
 * are unscoped, so no two injections share an instance through this module.
 */
package com.rennetra.lapple.DI.module;

import android.content.Context;

import com.rennetra.lapple.DI.Qualifier.ApplicationContext;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import dagger.Module;
import dagger.Provides;

/**
 * The helpers every screen injects: the signed-in user and the toasts.
 */
@Module
public class DefaultModule {

    @Provides
    UserSession userSession(@ApplicationContext Context context) {
        return new UserSession(context);
    }

    @Provides
    ToastHelper toastHelper(@ApplicationContext Context context) {
        return new ToastHelper(context);
    }
}
