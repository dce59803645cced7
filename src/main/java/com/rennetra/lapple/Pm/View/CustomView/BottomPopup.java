/*
 * Full-width popup anchored to the bottom edge and paired with an overlay view: show makes the
 * overlay visible before displaying the popup, and the dismiss listener set in the constructor
 * hides it again however the popup closes. Subclasses fill it through listOf.
 */
package com.rennetra.lapple.Pm.View.CustomView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup at the bottom of the screen. The gray view covers the screen behind it while it shows.
 */
public class BottomPopup extends PopupWindow {

    private final View viewGray;

    public BottomPopup(Context context, View viewGray) {
        super(context);
        this.viewGray = viewGray;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Being focusable and outside-touchable, with a background set, lets the back key or a tap
        // outside close the popup, which then runs the dismiss listener.
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                BottomPopup.this.viewGray.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Content of the list popups: the rows of the given adapter.
     */
    static RecyclerView listOf(Context context, RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        return list;
    }

    public void show(View anchor) {
        // The overlay is shown first so it is already visible when the popup appears.
        viewGray.setVisibility(View.VISIBLE);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
