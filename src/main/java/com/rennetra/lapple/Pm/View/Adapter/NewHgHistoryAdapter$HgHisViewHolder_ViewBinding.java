/*
 * Connects the three text views of a NewHgHistoryAdapter.HgHisViewHolder to the views found in its
 * row layout, and lets that connection be undone once.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class NewHgHistoryAdapter$HgHisViewHolder_ViewBinding implements Unbinder {
  private NewHgHistoryAdapter.HgHisViewHolder target;

  @UiThread
  public NewHgHistoryAdapter$HgHisViewHolder_ViewBinding(NewHgHistoryAdapter.HgHisViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws when source has no view with the id, and the quoted field name
    // appears in that error.
    target.txtBed = Utils.findRequiredViewAsType(source, R.id.txt_bed, "field 'txtBed'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHgHistoryAdapter.HgHisViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBed = null;
    target.txtName = null;
    target.txtTime = null;
  }
}
