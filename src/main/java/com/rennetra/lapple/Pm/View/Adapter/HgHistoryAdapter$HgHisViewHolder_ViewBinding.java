/*
 * Wires the bed, name and time text views of a HgHistoryAdapter row holder to its fields and
 * clears them. Each view is looked up by id and cast, and a missing id or wrong type makes the
 * constructor throw. unbind nulls the holder reference first, so a second call fails with
 * IllegalStateException.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class HgHistoryAdapter$HgHisViewHolder_ViewBinding implements Unbinder {
  private HgHistoryAdapter.HgHisViewHolder target;

  @UiThread
  public HgHistoryAdapter$HgHisViewHolder_ViewBinding(HgHistoryAdapter.HgHisViewHolder target,
      View source) {
    this.target = target;

    target.txtBed = Utils.findRequiredViewAsType(source, R.id.txt_bed, "field 'txtBed'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HgHistoryAdapter.HgHisViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBed = null;
    target.txtName = null;
    target.txtTime = null;
  }
}
