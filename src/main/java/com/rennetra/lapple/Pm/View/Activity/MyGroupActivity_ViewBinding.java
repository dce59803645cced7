/*
 * Wires a MyGroupActivity to its layout: the constructor finds six required views in the source
 * view, casts them into the activity's fields and gives the back button a debounced click handler
 * that calls onViewClicked. unbind undoes all of it and may run only once; after it, the
 * activity's view fields are null.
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

public class MyGroupActivity_ViewBinding implements Unbinder {
    private MyGroupActivity target;

    private View viewBtnBack;

    @UiThread
    public MyGroupActivity_ViewBinding(final MyGroupActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time if btn_back is absent from source; the description
        // string names the field and method for that error.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", LinearLayout.class);
        target.recyGroup = Utils.findRequiredViewAsType(source, R.id.recy_group, "field 'recyGroup'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.layoutLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'layoutLoadmore'", LinearLayout.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyGroupActivity target = this.target;
        // A second unbind throws rather than doing nothing, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.viewEmpty = null;
        target.recyGroup = null;
        target.swipeRefresh = null;
        target.layoutLoadmore = null;
        target.txtTitle = null;

        // The saved view reference lets the listener be removed even though target.btnBack was
        // nulled just above.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
    }
}
