/*
 * Connects MyPostActivity's fields to the views in its layout and routes clicks on the back and
 * float-top buttons to onViewClicked. The constructor looks up each id in source and casts the
 * view to the field's type; ButterKnife's Utils raise an error naming the field if an id is
 * missing or the type differs. unbind undoes this: it nulls every field, detaches both click
 * listeners and refuses a second call.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class MyPostActivity_ViewBinding implements Unbinder {
    private MyPostActivity target;

    /**
     * Kept so unbind can remove the click listeners after the target's fields are cleared.
     */
    private View backButtonView;
    private View floatTopView;

    @UiThread
    public MyPostActivity_ViewBinding(MyPostActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        backButtonView = view;
        // DebouncingOnClickListener ignores further clicks until the one already taken has run, so
        // a fast double tap on back calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtErrpr = Utils.findRequiredViewAsType(source, R.id.txt_errpr, "field 'txtErrpr'", TextView.class);
        target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", LinearLayout.class);
        target.recyWeibo = Utils.findRequiredViewAsType(source, R.id.recy_weibo, "field 'recyWeibo'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'",
                SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.float_top, "field 'floatTop' and method 'onViewClicked'");
        target.floatTop = Utils.castView(view, R.id.float_top, "field 'floatTop'", ImageButton.class);
        floatTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.layoutLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'layoutLoadmore'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPostActivity target = this.target;
        // The local copy lets this.target be cleared first, so a second unbind finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.txtTitle = null;
        target.txtErrpr = null;
        target.viewEmpty = null;
        target.recyWeibo = null;
        target.swipeRefresh = null;
        target.floatTop = null;
        target.layoutLoadmore = null;

        // Listeners are removed through the saved views because the target's fields are already
        // null.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        floatTopView.setOnClickListener(null);
        floatTopView = null;
    }
}
