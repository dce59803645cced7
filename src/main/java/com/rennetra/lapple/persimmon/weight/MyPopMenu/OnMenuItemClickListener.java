/*
 * Callback for a tapped popup row, given the row view and its position.
 */
package com.rennetra.lapple.persimmon.weight.MyPopMenu;

import android.view.View;

public interface OnMenuItemClickListener {
    /** 必须有两个参数，view和position */
    void onMenuItemClick(View view, int position);
}
