/*
 * Injects the activities for creating, viewing, reviewing and listing groups. AppComponent
 * (createGroupComponent) and ActivityComponent (groupComponent) both create it, and each call
 * gives a new instance.
 */
package com.rennetra.lapple.DI.component;

import com.rennetra.lapple.Pm.View.Activity.CreateGroupActivity;
import com.rennetra.lapple.Pm.View.Activity.GroupMainActivity;
import com.rennetra.lapple.Pm.View.Activity.GroupReviewActivity;
import com.rennetra.lapple.Pm.View.Activity.MyGroupActivity;

import dagger.Subcomponent;

/**
 * Injects the group screens.
 */
@Subcomponent
public interface GroupComponent {
    void inject(CreateGroupActivity target);

    void inject(GroupMainActivity target);

    void inject(GroupReviewActivity target);

    void inject(MyGroupActivity target);
}
