/*
 * Looks up the holder's avatar image and name text views by id when constructed and stores them in
 * its fields; unbind nulls those fields and works only once per instance, because it clears the
 * stored target first, so a second call throws.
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

public class WbLikeAdapter$WbLikeViewHolder_ViewBinding implements Unbinder {
  private WbLikeAdapter.WbLikeViewHolder target;

  @UiThread
  public WbLikeAdapter$WbLikeViewHolder_ViewBinding(WbLikeAdapter.WbLikeViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is not of the requested type, naming the
    // quoted field in the message.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WbLikeAdapter.WbLikeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.txtName = null;
  }
}
