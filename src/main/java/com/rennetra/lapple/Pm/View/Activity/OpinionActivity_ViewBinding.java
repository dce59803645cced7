/*
 * Connects an OpinionActivity to its layout: four required views are looked up by id and assigned
 * to the activity's fields. The back and submit buttons both get a debouncing listener that passes
 * the clicked view to onViewClicked(View), which tells them apart by id. The two button views are
 * also kept here so unbind() can clear their listeners once the activity's fields are nulled; a
 * second unbind() throws.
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

public class OpinionActivity_ViewBinding implements Unbinder {
  private OpinionActivity target;

  private View btnBackView;

  private View btnComitView;

  @UiThread
  public OpinionActivity_ViewBinding(final OpinionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // The local view variable is reused for the second button; its listener was already attached
    // above.
    view = Utils.findRequiredView(source, R.id.btn_comit, "field 'btnComit' and method 'onViewClicked'");
    target.btnComit = Utils.castView(view, R.id.btn_comit, "field 'btnComit'", TextView.class);
    btnComitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarLift = Utils.findRequiredViewAsType(source, R.id.toolbar_lift, "field 'toolbarLift'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpinionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtTitle = null;
    target.btnComit = null;
    target.toolbarLift = null;

    // Listeners are removed through the saved views, since the activity fields were just set to
    // null.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnComitView.setOnClickListener(null);
    btnComitView = null;
  }
}
