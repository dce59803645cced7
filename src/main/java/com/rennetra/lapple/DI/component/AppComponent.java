package com.rennetra.lapple.DI.component;

import android.content.Context;

import com.rennetra.lapple.DI.Qualifier.ApplicationContext;
import com.rennetra.lapple.DI.module.AppModule;
import com.rennetra.lapple.DI.module.DefaultModule;
import com.rennetra.lapple.DI.module.ServiceModule;

import javax.inject.Singleton;

import dagger.Component;
import retrofit2.Retrofit;

/**
 * The application's component: it hands the context and the Retrofit client to the activity
 * component, and makes the components some screens take straight from the application.
 */
@Singleton
@Component(modules = {AppModule.class, ServiceModule.class, DefaultModule.class})
public interface AppComponent {

    @ApplicationContext
    Context context();

    Retrofit retrofit();

    CommentComponent commentComponent();

    GroupComponent createGroupComponent();

    ActivityComponent2 getActivityComponent();

    ActivityComponent3 weiboComponent();

    BedListComponent bedListComponent();
}
