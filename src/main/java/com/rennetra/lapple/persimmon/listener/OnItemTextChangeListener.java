/*
 * Reports new text for the row at position, passed as a string.
 */
package com.rennetra.lapple.persimmon.listener;

/**
 * 单个items文本改变监听
 */

public interface OnItemTextChangeListener {
    void onItemTextChange(int position,String timeStr);
}
