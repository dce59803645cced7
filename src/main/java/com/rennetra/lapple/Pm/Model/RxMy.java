package com.rennetra.lapple.Pm.Model;

/**
 * RxBus event: the user's follows changed, so the "my" page reloads.
 */
public class RxMy {
}
