/*
 * Connects MyLikeActivity's fields to views found in a source view. Clicks on the back and
 * float-top buttons go to onViewClicked through debounced listeners, with the clicked view passed
 * in so the activity can switch on its id. Eight fields are filled; unbind nulls them, detaches
 * both listeners and may run only once.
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

public class MyLikeActivity_ViewBinding implements Unbinder {
    private MyLikeActivity target;

    private View viewBtnBack;

    private View viewFloatTop;

    @UiThread
    public MyLikeActivity_ViewBinding(final MyLikeActivity target, View source) {
        this.target = target;

        View view;
        // One local variable is reused for each view that also gets a click listener, and that
        // view is saved in a field so unbind can detach its listener later.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtErrpr = Utils.findRequiredViewAsType(source, R.id.txt_errpr, "field 'txtErrpr'", TextView.class);
        target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", LinearLayout.class);
        target.recyWeibo = Utils.findRequiredViewAsType(source, R.id.recy_weibo, "field 'recyWeibo'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.float_top, "field 'floatTop' and method 'onViewClicked'");
        target.floatTop = Utils.castView(view, R.id.float_top, "field 'floatTop'", ImageButton.class);
        viewFloatTop = view;
        // After binding, the activity's initViews sets its own click listener on floatTop, which
        // replaces this one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'layoutLoadmore'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyLikeActivity target = this.target;
        // Clearing target first makes any later unbind fail here instead of nulling the fields
        // twice.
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

        // Listeners are removed through the saved view references, because the activity's fields
        // have already been set to null.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewFloatTop.setOnClickListener(null);
        viewFloatTop = null;
    }
}
