/*
 * Opens the home screen by setting the activity_home layout; it binds no views and loads no data.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.os.Bundle;

import com.rennetra.lapple.R;

public class HomeActivity extends OpBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
