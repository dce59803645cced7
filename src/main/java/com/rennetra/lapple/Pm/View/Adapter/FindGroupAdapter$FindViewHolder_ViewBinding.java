/*
 * Binds FindViewHolder's three fields — one ImageView and two TextViews — to views in the row
 * layout, and clears them on unbind. The lookups happen in the constructor, so the holder is
 * usable once it returns. Calling unbind a second time throws.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class FindGroupAdapter$FindViewHolder_ViewBinding implements Unbinder {
  private FindGroupAdapter.FindViewHolder target;

  @UiThread
  public FindGroupAdapter$FindViewHolder_ViewBinding(FindGroupAdapter.FindViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type, so the
    // layout must contain img_head, txt_name and txt_time.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindGroupAdapter.FindViewHolder target = this.target;
    // The null check marks this binding as already cleared, turning a repeated unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.txtName = null;
    target.txtTime = null;
  }
}
