package com.rennetra.lapple.DI.component;

import com.rennetra.lapple.Pm.View.Activity.OrderActivity;
import com.rennetra.lapple.Pm.View.Activity.OrderDetailActivity;

import dagger.Subcomponent;

/**
 * Injects the order list and order detail screens.
 */
@Subcomponent
public interface PageComponent {
    void inject(OrderActivity target);

    void inject(OrderDetailActivity target);
}
