package com.rennetra.lapple.Pm.View.Activity;

/**
 * Account management, opened from settings. Adds nothing to OpBaseActivity; all behavior is
 * inherited.
 */
public class AccountManageActivity extends OpBaseActivity {
}
