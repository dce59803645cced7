/*
 * Caches a row's child views in a SparseArray stored in the row's tag, keyed by view id, so repeat
 * lookups on the same row skip findViewById.
 */
package com.rennetra.lapple.persimmon.project.map.wechatlocation.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    public ViewHolder() {
    }

    public static <T extends View> T get(View view, int id) {
        // The tag must be unset or already hold this cache; any other object there makes this cast
        // fail.
        SparseArray<View> viewSparseArray = (SparseArray<View>) view.getTag();
        if (viewSparseArray == null) {
            viewSparseArray = new SparseArray<View>();
            view.setTag(viewSparseArray);
        }

        View childView = viewSparseArray.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewSparseArray.put(id, childView);
        }

        return (T) childView;
    }
}
