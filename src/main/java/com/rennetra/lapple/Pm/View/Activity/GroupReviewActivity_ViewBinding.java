/*
 * Connects GroupReviewActivity's annotated fields to the views in the given layout and routes the
 * back button's clicks to onViewClicked. The constructor looks up each id and throws when a view
 * is missing or has the wrong type. unbind later nulls every field and removes the click listener.
 * Only one unbind is allowed: the first call clears the target reference, and a second call throws
 * IllegalStateException.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class GroupReviewActivity_ViewBinding implements Unbinder {
    private GroupReviewActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    private View btnBackView;

    @UiThread
    public GroupReviewActivity_ViewBinding(final GroupReviewActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        // The back button is looked up once and then cast, because the same view is both stored in
        // the field and given the listener.
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        btnBackView = view;
        // The debouncing listener drops repeat clicks that arrive right after one another, so
        // quick taps call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.toolbarLift = Utils.findRequiredViewAsType(source, R.id.toolbar_lift, "field 'toolbarLift'", RelativeLayout.class);
        target.txtErrpr = Utils.findRequiredViewAsType(source, R.id.txt_errpr, "field 'txtErrpr'", TextView.class);
        target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", LinearLayout.class);
        target.recyMessage = Utils.findRequiredViewAsType(source, R.id.recy_message, "field 'recyMessage'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.layoutLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'layoutLoadmore'", LinearLayout.class);
        // viewGray is bound as a plain View, so no type check is made for it.
        target.viewGray = Utils.findRequiredView(source, R.id.view_gray, "field 'viewGray'");
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupReviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.txtTitle = null;
        target.toolbarLift = null;
        target.txtErrpr = null;
        target.viewEmpty = null;
        target.recyMessage = null;
        target.swipeRefresh = null;
        target.layoutLoadmore = null;
        target.viewGray = null;

        // Removing the listener means the button can no longer call back into the activity after
        // unbinding.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
