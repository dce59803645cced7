package com.rennetra.lapple.Pm.View.Activity;

/**
 * 转发微博
 */

public class ForwedWbActivity extends OpBaseActivity {
}
