/*
 * Builds per-activity injection: it depends on AppComponent for the application context and the
 * singleton Retrofit client that ServiceModule and DefaultModule need. ActivityModule adds the
 * activity's own context. It hands out subcomponents that have no modules, so those inherit every
 * binding here and do the actual injecting.
 */
package com.rennetra.lapple.DI.component;

import com.rennetra.lapple.DI.Scop.PerActivity;
import com.rennetra.lapple.DI.module.ActivityModule;
import com.rennetra.lapple.DI.module.DefaultModule;
import com.rennetra.lapple.DI.module.ServiceModule;

import dagger.Component;

/**
 * One per activity: makes the component that injects that screen. Screens ask for some of them
 * under a second name, which is the same component.
 */
@PerActivity
@Component(dependencies = AppComponent.class,
        modules = {ActivityModule.class, ServiceModule.class, DefaultModule.class})
public interface ActivityComponent {

    SplashComponent splashComponent();

    LoginComponent loginComponent();

    ActivityComponent2 activityComponent2();

    ActivityComponent3 activityComponent3();

    ActivityComponent4 activityComponent4();

    ActivityComponent6 activityComponent6();

    GroupComponent groupComponent();

    MessageComponent messageComponent();

    PageComponent createPageComponent();

    ReleaseComponent releaseComponent();

    BedListComponent bedListComponent();

    // Each default method below only calls another factory method. mainComponent and
    // postingSubcomponent therefore give the same type as activityComponent3, and Dagger makes a
    // fresh subcomponent on every call.
    default ActivityComponent3 mainComponent() {
        return activityComponent3();
    }

    default ActivityComponent3 postingSubcomponent() {
        return activityComponent3();
    }

    default ActivityComponent4 attentComponent() {
        return activityComponent4();
    }

    default ActivityComponent4 myComponent() {
        return activityComponent4();
    }

    default ActivityComponent6 activityComponent() {
        return activityComponent6();
    }
}
