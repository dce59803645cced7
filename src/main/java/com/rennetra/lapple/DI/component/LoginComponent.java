/*
 * Holds the inject methods for four account activities. Only ActivityComponent creates it, so any
 * @ActivityContext they receive is the activity passed to ActivityModule, never the tracked one.
 */
package com.rennetra.lapple.DI.component;

import com.rennetra.lapple.Pm.View.Activity.LoginActivity;
import com.rennetra.lapple.Pm.View.Activity.RegisterActivity;
import com.rennetra.lapple.Pm.View.Activity.ForgetPwActivity;
import com.rennetra.lapple.Pm.View.Activity.SettingActivity;

import dagger.Subcomponent;

/**
 * Injects the sign-in, register, password and settings screens.
 */
@Subcomponent
public interface LoginComponent {
    void inject(LoginActivity target);

    void inject(RegisterActivity target);

    void inject(ForgetPwActivity target);

    void inject(SettingActivity target);
}
