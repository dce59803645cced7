/*
 * Injects the user profile activities, the follow list and two user fragments. ActivityComponent
 * also hands it out as attentComponent and myComponent, which return this same type, so its
 * bindings come only from ActivityComponent's modules.
 */
package com.rennetra.lapple.DI.component;

import com.rennetra.lapple.Pm.View.Activity.MyActivity;
import com.rennetra.lapple.Pm.View.Activity.UserInfoActivity;
import com.rennetra.lapple.Pm.View.Activity.MyAttentActivity;
import com.rennetra.lapple.Pm.View.Fragment.UserMainFragment;
import com.rennetra.lapple.Pm.View.Fragment.UserPostFragment;

import dagger.Subcomponent;

/**
 * Injects the user pages and the follow list.
 */
@Subcomponent
public interface ActivityComponent4 {
    void inject(MyActivity target);

    void inject(UserInfoActivity target);

    void inject(MyAttentActivity target);

    void inject(UserMainFragment target);

    void inject(UserPostFragment target);
}
