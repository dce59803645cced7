/*
 * Inflates the activity_topic layout after the base class setup; it adds no views, injection or
 * click handling of its own.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.os.Bundle;

import com.rennetra.lapple.R;

public class TopicActivity extends OpBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
    }
}
