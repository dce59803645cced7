/*
 * An activity that only sets the activity_switch_admin layout when created and adds no behaviour
 * of its own.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view;

import android.os.Bundle;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;

public class SwitchAdminActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_admin);
    }
}
