/*
 * Holds the inject methods for four activities: posting a record, its history, an elder's pictures
 * and the bed list. AppComponent and ActivityComponent can both create it, and each supplies its
 * own bindings.
 */
package com.rennetra.lapple.DI.component;

import com.rennetra.lapple.Pm.View.Activity.HugongPostActivity;
import com.rennetra.lapple.Pm.View.Activity.HugongHistoryActivity;
import com.rennetra.lapple.Pm.View.Activity.OldImgActivity;
import com.rennetra.lapple.Pm.View.Activity.BedListActivity;

import dagger.Subcomponent;

/**
 * Injects the nurse's care record screens.
 */
@Subcomponent
public interface BedListComponent {
    void inject(HugongPostActivity target);

    void inject(HugongHistoryActivity target);

    void inject(OldImgActivity target);

    void inject(BedListActivity target);
}
