/*
 * Binds and releases the three views of WbCommitFragment. The constructor looks up each id in the
 * inflated layout and assigns it to the matching fragment field, and unbind sets the fields back
 * to null. Every lookup is required, so a layout missing any id fails at bind time with the field
 * name in the message.
 */
package com.rennetra.lapple.Pm.View.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class WbCommitFragment_ViewBinding implements Unbinder {
  private WbCommitFragment target;

  @UiThread
  public WbCommitFragment_ViewBinding(WbCommitFragment target, View source) {
    this.target = target;

    target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", NestedScrollView.class);
    target.recyCommit = Utils.findRequiredViewAsType(source, R.id.recy_commit, "field 'recyCommit'", RecyclerView.class);
    target.layoutLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'layoutLoadmore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WbCommitFragment target = this.target;
    // Because target is cleared after the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewEmpty = null;
    target.recyCommit = null;
    target.layoutLoadmore = null;
  }
}
