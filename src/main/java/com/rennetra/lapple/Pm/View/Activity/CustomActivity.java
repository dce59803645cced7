/*
 * Empty subclass of OpBaseActivity that adds no behaviour of its own.
 */
package com.rennetra.lapple.Pm.View.Activity;

public class CustomActivity extends OpBaseActivity {
}
