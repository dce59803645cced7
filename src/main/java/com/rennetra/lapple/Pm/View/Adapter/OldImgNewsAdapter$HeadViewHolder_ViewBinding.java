/*
 * Connects the release button and main frame of an OldImgNewsAdapter.HeadViewHolder to the views
 * in its header layout, and undoes that once on unbind.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class OldImgNewsAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private OldImgNewsAdapter.HeadViewHolder target;

  @UiThread
  public OldImgNewsAdapter$HeadViewHolder_ViewBinding(OldImgNewsAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws when the id is absent, quoting the field name in the error.
    target.btnRelease = Utils.findRequiredViewAsType(source, R.id.btn_release, "field 'btnRelease'", Button.class);
    target.frameMain = Utils.findRequiredViewAsType(source, R.id.frame_main, "field 'frameMain'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldImgNewsAdapter.HeadViewHolder target = this.target;
    // target is cleared first, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRelease = null;
    target.frameMain = null;
  }
}
