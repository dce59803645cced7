/*
 * Connects an OrderActivity to its layout: six required views are looked up by id and assigned to
 * the activity's fields. The title, toolbar, tab strip and pager use typed lookups, the gray
 * overlay view uses a plain lookup, and the back button gets a debouncing click listener that
 * calls onViewClicked(). unbind() nulls the fields, detaches the listener through the saved button
 * view, and throws if called a second time.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  private View btnBackView;

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.toolbarLift = Utils.findRequiredViewAsType(source, R.id.toolbar_lift, "field 'toolbarLift'", RelativeLayout.class);
    target.tabOrder = Utils.findRequiredViewAsType(source, R.id.tab_order, "field 'tabOrder'", TabLayout.class);
    target.vpagerOrder = Utils.findRequiredViewAsType(source, R.id.vpager_order, "field 'vpagerOrder'", ViewPager.class);
    // No cast: the field is declared as a plain View.
    target.viewGray = Utils.findRequiredView(source, R.id.view_gray, "field 'viewGray'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtTitle = null;
    target.toolbarLift = null;
    target.tabOrder = null;
    target.vpagerOrder = null;
    target.viewGray = null;

    // Uses the view saved in the constructor because target.btnBack is already null here.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
