/*
 * Binds BedListViewHolder's two TextView fields to views found in the row's layout, and clears
 * them again on unbind. The constructor performs the lookups, so the holder's fields are ready as
 * soon as it returns. unbind may run only once per binding.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class BedListAdapter$BedListViewHolder_ViewBinding implements Unbinder {
  private BedListAdapter.BedListViewHolder target;

  @UiThread
  public BedListAdapter$BedListViewHolder_ViewBinding(BedListAdapter.BedListViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView,
    // so a layout missing either view fails when the holder is built.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtBed = Utils.findRequiredViewAsType(source, R.id.txt_bed, "field 'txtBed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BedListAdapter.BedListViewHolder target = this.target;
    // A second unbind call throws here, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtBed = null;
  }
}
