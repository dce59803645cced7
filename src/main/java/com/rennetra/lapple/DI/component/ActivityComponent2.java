/*
 * Declares member injection for five discovery and search activities. It has no modules, so their
 * dependencies come from whichever parent creates it, ActivityComponent or AppComponent. Call
 * inject before the activity uses its fields.
 */
package com.rennetra.lapple.DI.component;

import com.rennetra.lapple.Pm.View.Activity.FindActivity;
import com.rennetra.lapple.Pm.View.Activity.FindPepoleActivity;
import com.rennetra.lapple.Pm.View.Activity.FindTopicActivity;
import com.rennetra.lapple.Pm.View.Activity.FindGroupActivity;
import com.rennetra.lapple.Pm.View.Activity.SearchActivity;

import dagger.Subcomponent;

/**
 * Injects the discover and search screens.
 */
@Subcomponent
public interface ActivityComponent2 {
    void inject(FindActivity target);

    void inject(FindPepoleActivity target);

    void inject(FindTopicActivity target);

    void inject(FindGroupActivity target);

    void inject(SearchActivity target);
}
