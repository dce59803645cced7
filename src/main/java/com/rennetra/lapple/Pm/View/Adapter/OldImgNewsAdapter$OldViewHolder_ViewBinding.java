/*
 * Connects the day, month, time, image and content views of an OldImgNewsAdapter.OldViewHolder to
 * the matching views in its row layout, and releases all five again on unbind.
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

public class OldImgNewsAdapter$OldViewHolder_ViewBinding implements Unbinder {
  private OldImgNewsAdapter.OldViewHolder target;

  @UiThread
  public OldImgNewsAdapter$OldViewHolder_ViewBinding(OldImgNewsAdapter.OldViewHolder target,
      View source) {
    this.target = target;

    // The five required lookups run in order. The first id missing from source throws, leaving the
    // later fields unset, with the quoted name in the message.
    target.txtDay = Utils.findRequiredViewAsType(source, R.id.txt_day, "field 'txtDay'", TextView.class);
    target.txtMonth = Utils.findRequiredViewAsType(source, R.id.txt_month, "field 'txtMonth'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.imgInfo = Utils.findRequiredViewAsType(source, R.id.img_info, "field 'imgInfo'", ImageView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldImgNewsAdapter.OldViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDay = null;
    target.txtMonth = null;
    target.txtTime = null;
    target.imgInfo = null;
    target.txtContent = null;
  }
}
