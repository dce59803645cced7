/*
 * Looks up the holder's avatar image and user-name text views by id when constructed and stores
 * them in its fields; unbind nulls those fields and works only once per instance, because it
 * clears the stored target first, so a second call throws.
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

public class WbHeadAdapter$HeadHolder_ViewBinding implements Unbinder {
  private WbHeadAdapter.HeadHolder target;

  @UiThread
  public WbHeadAdapter$HeadHolder_ViewBinding(WbHeadAdapter.HeadHolder target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view has another type; the quoted field name
    // goes into that error message.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.txtUser = Utils.findRequiredViewAsType(source, R.id.txt_user, "field 'txtUser'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WbHeadAdapter.HeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.txtUser = null;
  }
}
