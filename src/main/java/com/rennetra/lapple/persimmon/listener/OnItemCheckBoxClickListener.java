/*
 * Reports a row checkbox tap with its view, position and checked state.
 */
package com.rennetra.lapple.persimmon.listener;

import android.view.View;

/**
 * CheckBox点击监听
 */

public interface OnItemCheckBoxClickListener {
    void onItemCheckBoxClick(View v, int position, boolean isChecked);
}
