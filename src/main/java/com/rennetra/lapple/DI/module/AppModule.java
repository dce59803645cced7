/*
 * Application-wide bindings for AppComponent: the application as @ApplicationContext, a looked-up
 * @ActivityContext, and one @Singleton Retrofit client shared by every API interface.
 */
package com.rennetra.lapple.DI.module;

import android.app.Application;
import android.content.Context;

import com.rennetra.lapple.DI.Qualifier.ActivityContext;
import com.rennetra.lapple.DI.Qualifier.ApplicationContext;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Utils.ActivityTracker;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application and the one Retrofit client of the Pm server.
 */
@Module
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @ApplicationContext
    Context context() {
        return application;
    }

    /** For the screens injected from the application's component: the activity being created. */
    @Provides
    @ActivityContext
    Context activityContext() {
        // Unscoped, so the lookup runs again at every injection and returns whatever
        // ActivityTracker reports at that moment.
        return ActivityTracker.currentActivity();
    }

    @Provides
    @Singleton
    Retrofit retrofit() {
        // Retrofit throws unless baseUrl ends in a slash. The RxJava2 adapter lets API methods
        // return the Observable that BasePresenter.request subscribes to, and Gson maps JSON keys
        // onto same-named model fields.
        return new Retrofit.Builder()
                .baseUrl(ApiConstants.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
