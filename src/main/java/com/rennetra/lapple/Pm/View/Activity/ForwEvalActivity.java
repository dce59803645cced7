/*
 * Shows the activity_forweval layout on top of OpBaseActivity and adds no behaviour of its own.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.os.Bundle;

import com.rennetra.lapple.R;

/**
 * 转发至评论
 */

public class ForwEvalActivity extends OpBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forweval);
    }
}
