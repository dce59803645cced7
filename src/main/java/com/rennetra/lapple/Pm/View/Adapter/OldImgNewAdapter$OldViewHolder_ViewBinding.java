/*
 * Connects the time, image and content views of an OldImgNewAdapter.OldViewHolder to the views
 * found in a row layout, and clears them again on unbind.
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

public class OldImgNewAdapter$OldViewHolder_ViewBinding implements Unbinder {
  private OldImgNewAdapter.OldViewHolder target;

  @UiThread
  public OldImgNewAdapter$OldViewHolder_ViewBinding(OldImgNewAdapter.OldViewHolder target,
      View source) {
    this.target = target;

    // A required lookup throws if source has no view with the id. The quoted text identifies the
    // field.
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.imgInfo = Utils.findRequiredViewAsType(source, R.id.img_info, "field 'imgInfo'", ImageView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldImgNewAdapter.OldViewHolder target = this.target;
    // Nulling target before clearing the fields means a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTime = null;
    target.imgInfo = null;
    target.txtContent = null;
  }
}
