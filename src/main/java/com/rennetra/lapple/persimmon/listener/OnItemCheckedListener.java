/*
 * Reports a checked-state change of the checkbox in the row at position.
 */
package com.rennetra.lapple.persimmon.listener;

/**
 * items中checkbox改变监听回调
 */

public interface OnItemCheckedListener {
    void onItemBtnClick(int position, boolean isChecked);
}
