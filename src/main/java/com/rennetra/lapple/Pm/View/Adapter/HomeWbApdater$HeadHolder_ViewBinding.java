/*
 * Binds the header holder's one RecyclerView field from its row view by resource id and clears it
 * again on unbind; the constructor must run first, and unbind works only once.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class HomeWbApdater$HeadHolder_ViewBinding implements Unbinder {
  private HomeWbApdater.HeadHolder target;

  @UiThread
  public HomeWbApdater$HeadHolder_ViewBinding(HomeWbApdater.HeadHolder target, View source) {
    this.target = target;

    target.recyHead = Utils.findRequiredViewAsType(source, R.id.recy_head, "field 'recyHead'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWbApdater.HeadHolder target = this.target;
    // A second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyHead = null;
  }
}
