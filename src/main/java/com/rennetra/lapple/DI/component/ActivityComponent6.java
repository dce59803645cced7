/*
 * Injects the order-creation and time bank activities and the order fragment, using bindings from
 * ActivityComponent, which also returns it as activityComponent().
 */
package com.rennetra.lapple.DI.component;

import com.rennetra.lapple.Pm.View.Activity.CreateOrderActivity;
import com.rennetra.lapple.Pm.View.Activity.TimeBlankActivity;
import com.rennetra.lapple.Pm.View.Fragment.OrderFragment;

import dagger.Subcomponent;

/**
 * Injects the order and time bank screens.
 */
@Subcomponent
public interface ActivityComponent6 {
    void inject(CreateOrderActivity target);

    void inject(TimeBlankActivity target);

    void inject(OrderFragment target);
}
