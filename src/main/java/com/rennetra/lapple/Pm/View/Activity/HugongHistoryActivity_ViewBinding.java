/*
 * Binds HugongHistoryActivity's back button, error text, empty view and RecyclerView from the
 * layout, and sends back-button clicks to onViewClicked through a debouncing listener. The
 * constructor throws on any missing or mistyped view. unbind nulls those fields and removes the
 * listener. The first unbind clears the target, so a second call throws IllegalStateException.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class HugongHistoryActivity_ViewBinding implements Unbinder {
    private HugongHistoryActivity target;

    /**
     * Held so that unbind can detach the listener from the button it was set on.
     */
    private View btnBackView;

    @UiThread
    public HugongHistoryActivity_ViewBinding(final HugongHistoryActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        // The back button is looked up once and then cast, because the same view is both stored in
        // btnBack and given the click listener.
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.txtErrpr = Utils.findRequiredViewAsType(source, R.id.txt_errpr, "field 'txtErrpr'", TextView.class);
        target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", LinearLayout.class);
        target.recyHistory = Utils.findRequiredViewAsType(source, R.id.recy_history, "field 'recyHistory'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HugongHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.txtErrpr = null;
        target.viewEmpty = null;
        target.recyHistory = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
