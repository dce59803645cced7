/*
 * Binds MyTemporaryGroupActivity's five view fields and gives the back button and both menu
 * entries debounced click listeners. Each listener forwards to onViewClicked, which tells the
 * three apart by view id. The three clickable views are also kept in this object so unbind can
 * detach their listeners after nulling the target's fields. unbind throws if it is called again
 * after the bindings are cleared.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class MyTemporaryGroupActivity_ViewBinding implements Unbinder {
    private MyTemporaryGroupActivity target;

    private View backButtonView;
    private View myCreateView;
    private View myAttentView;

    @UiThread
    public MyTemporaryGroupActivity_ViewBinding(MyTemporaryGroupActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is not in the layout;
        // castView then checks that the view is an ImageButton.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        // toolbarLift only gets a field; it has no click handling.
        target.toolbarLift = Utils.findRequiredViewAsType(source, R.id.toolbar_lift, "field 'toolbarLift'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.txt_my_create, "field 'txtMyCreate' and method 'onViewClicked'");
        target.txtMyCreate = Utils.castView(view, R.id.txt_my_create, "field 'txtMyCreate'", TextView.class);
        myCreateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_my_attent, "field 'txtMyAttent' and method 'onViewClicked'");
        target.txtMyAttent = Utils.castView(view, R.id.txt_my_attent, "field 'txtMyAttent'", TextView.class);
        myAttentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyTemporaryGroupActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.txtTitle = null;
        target.toolbarLift = null;
        target.txtMyCreate = null;
        target.txtMyAttent = null;

        // Listeners are cleared through the saved views, because the target's fields were just set
        // to null.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        myCreateView.setOnClickListener(null);
        myCreateView = null;
        myAttentView.setOnClickListener(null);
        myAttentView = null;
    }
}
