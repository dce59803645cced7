/*
 * Binds and releases the four views of WbLikeFragment. The constructor looks up each id in the
 * inflated layout and stores it in the matching fragment field, and unbind nulls those fields
 * again so the fragment holds no references to the destroyed view. Every lookup is required, so a
 * layout missing any of the ids fails during bind and names the field.
 */
package com.rennetra.lapple.Pm.View.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class WbLikeFragment_ViewBinding implements Unbinder {
  private WbLikeFragment target;

  @UiThread
  public WbLikeFragment_ViewBinding(WbLikeFragment target, View source) {
    this.target = target;

    target.txtErrpr = Utils.findRequiredViewAsType(source, R.id.txt_errpr, "field 'txtErrpr'", TextView.class);
    target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", NestedScrollView.class);
    target.recyLike = Utils.findRequiredViewAsType(source, R.id.recy_like, "field 'recyLike'", RecyclerView.class);
    target.layoutLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'layoutLoadmore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WbLikeFragment target = this.target;
    // Clearing target after the first call makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtErrpr = null;
    target.viewEmpty = null;
    target.recyLike = null;
    target.layoutLoadmore = null;
  }
}
