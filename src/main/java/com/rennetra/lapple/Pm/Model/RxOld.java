package com.rennetra.lapple.Pm.Model;

/**
 * RxBus event: a care record was posted, so the elder's picture list reloads.
 */
public class RxOld {
}
