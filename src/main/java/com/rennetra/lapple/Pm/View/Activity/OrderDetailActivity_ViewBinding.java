/*
 * Looks up the order-detail views in a source view tree, stores them in the activity's fields, and
 * routes clicks on the back, cancel and pay views to the activity's single onViewClicked handler
 * through debouncing listeners. The constructor does all the binding at once, and Utils throws if
 * a required id is missing or has the wrong type. unbind reverses the binding. The three clickable
 * views are kept in their own fields so unbind can detach their listeners after the target's
 * fields are nulled. A binding can be unbound once, since a second call finds target null and
 * throws.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind clears it; a null value marks the binding as already released.
   */
  private OrderDetailActivity target;

  /**
   * Kept apart from target.btnBack so the listener can still be removed after the activity field
   * has been cleared.
   */
  private View btnBackView;

  private View txtCancelView;

  private View btnPayView;

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Uses findRequiredView and then castView, not findRequiredViewAsType, because the raw view is
    // also needed for the click listener; the description names both the field and the method, so
    // a missing id gives a readable error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // All three click listeners pass the clicked view to the same onViewClicked, which has to tell
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onViewClicked'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    txtCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views need no listener, so lookup and cast happen in one call.
    target.txtOrdersn = Utils.findRequiredViewAsType(source, R.id.txt_ordersn, "field 'txtOrdersn'", TextView.class);
    target.txtCreatetime = Utils.findRequiredViewAsType(source, R.id.txt_createtime, "field 'txtCreatetime'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.txtHostory = Utils.findRequiredViewAsType(source, R.id.txt_hostory, "field 'txtHostory'", TextView.class);
    target.txtStarttime = Utils.findRequiredViewAsType(source, R.id.txt_starttime, "field 'txtStarttime'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtBead = Utils.findRequiredViewAsType(source, R.id.txt_bead, "field 'txtBead'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", TextView.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    // viewGray is kept as a plain View with no cast.
    target.viewGray = Utils.findRequiredView(source, R.id.view_gray, "field 'viewGray'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtCancel = null;
    target.txtOrdersn = null;
    target.txtCreatetime = null;
    target.txtStatus = null;
    target.txtHostory = null;
    target.txtStarttime = null;
    target.txtName = null;
    target.txtBead = null;
    target.txtPhone = null;
    target.btnPay = null;
    target.txtMoney = null;
    target.viewGray = null;

    // Listeners are removed after the fields are cleared, so the views stop holding the anonymous
    // listeners, which capture target.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    txtCancelView.setOnClickListener(null);
    txtCancelView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
