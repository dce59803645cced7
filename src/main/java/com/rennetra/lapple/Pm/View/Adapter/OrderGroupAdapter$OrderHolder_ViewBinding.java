/*
 * Connects an order row holder to its views. The constructor looks up five text views in the row
 * layout and stores them in the holder's fields. unbind clears those fields again, so the holder
 * no longer refers to the row.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class OrderGroupAdapter$OrderHolder_ViewBinding implements Unbinder {
  private OrderGroupAdapter.OrderHolder target;

  @UiThread
  public OrderGroupAdapter$OrderHolder_ViewBinding(OrderGroupAdapter.OrderHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the quoted field if the id is absent from source
    // or the view there is not a TextView.
    target.txtOrdersn = Utils.findRequiredViewAsType(source, R.id.txt_ordersn, "field 'txtOrdersn'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.txtPay = Utils.findRequiredViewAsType(source, R.id.txt_pay, "field 'txtPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderGroupAdapter.OrderHolder target = this.target;
    // A second unbind call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtOrdersn = null;
    target.txtTime = null;
    target.txtMoney = null;
    target.txtStatus = null;
    target.txtPay = null;
  }
}
