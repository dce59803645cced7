/*
 * Binds the five view fields of WeiBoFragment from an inflated view tree by their ids, and clears
 * them again in unbind.
 */
package com.rennetra.lapple.Pm.View.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class WeiBoFragment_ViewBinding implements Unbinder {
  private WeiBoFragment target;

  @UiThread
  public WeiBoFragment_ViewBinding(WeiBoFragment target, View source) {
    this.target = target;

    // Each view is looked up by id and cast to the field's type; a missing view makes the binding
    // fail.
    target.recyWeibo = Utils.findRequiredViewAsType(source, R.id.recy_weibo, "field 'recyWeibo'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.floatTop = Utils.findRequiredViewAsType(source, R.id.float_top, "field 'floatTop'", ImageButton.class);
    target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", LinearLayout.class);
    target.layoutLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'layoutLoadmore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeiBoFragment target = this.target;
    // Unbinding works only once: target is nulled next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyWeibo = null;
    target.swipeRefresh = null;
    target.floatTop = null;
    target.viewEmpty = null;
    target.layoutLoadmore = null;
  }
}
