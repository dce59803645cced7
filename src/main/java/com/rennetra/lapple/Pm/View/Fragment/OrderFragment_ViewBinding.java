/*
 * Binds OrderFragment's view fields by resource id from a given root view and clears them again on
 * unbind. Each lookup goes through Butter Knife's required-view helpers, which throw when an id is
 * absent or the view has a different type.
 */
package com.rennetra.lapple.Pm.View.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rennetra.lapple.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    // The target is held only until unbind, which uses it to null the fields.
    this.target = target;

    target.txtErrpr = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_errpr, "field 'txtErrpr'", TextView.class);
    target.viewEmpty = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", LinearLayout.class);
    target.recyOrder = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recy_order, "field 'recyOrder'", RecyclerView.class);
    target.viewGray = butterknife.internal.Utils.findRequiredView(source, R.id.view_gray, "field 'viewGray'");
    target.layoutLoadmore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'layoutLoadmore'", LinearLayout.class);
    target.layoutData = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_data, "field 'layoutData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets OrderFragment's callbacks detect a destroyed view with a null check.
    target.txtErrpr = null;
    target.viewEmpty = null;
    target.recyOrder = null;
    target.viewGray = null;
    target.layoutLoadmore = null;
    target.layoutData = null;
  }
}
