/*
 * Callback interface with one method taking an int group position.
 */
package com.rennetra.lapple.persimmon.project.release.adapter;

public interface OnGroupExpandedListener {
    void onGroupExpanded(int groupPosition);
}
