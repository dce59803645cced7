/*
 * Only runs the base onCreate and shows the activity_usermodify layout, with no further setup.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.os.Bundle;

import com.rennetra.lapple.R;

public class UserModifyActivity extends OpBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usermodify);
    }
}
