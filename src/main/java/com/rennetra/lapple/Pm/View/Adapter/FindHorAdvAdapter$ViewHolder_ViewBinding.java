/*
 * Binds FindHorAdvAdapter.ViewHolder's imgAdv field to the img_adv ImageView in the row layout,
 * and clears it on unbind. The lookup runs in the constructor, and unbind may be called only once.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class FindHorAdvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FindHorAdvAdapter.ViewHolder target;

  @UiThread
  public FindHorAdvAdapter$ViewHolder_ViewBinding(FindHorAdvAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if img_adv is missing from source or is not an ImageView.
    target.imgAdv = Utils.findRequiredViewAsType(source, R.id.img_adv, "field 'imgAdv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindHorAdvAdapter.ViewHolder target = this.target;
    // A repeated unbind call finds target already null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAdv = null;
  }
}
