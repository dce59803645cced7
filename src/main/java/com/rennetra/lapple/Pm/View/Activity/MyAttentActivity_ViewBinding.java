/*
 * Binds MyAttentActivity's six view fields from source and sends back-button clicks, through a
 * debounced listener, to target.onViewClicked. unbind releases the fields once and throws
 * IllegalStateException on a second call.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class MyAttentActivity_ViewBinding implements Unbinder {
  private MyAttentActivity target;

  /**
   * Kept so unbind can clear the back button's listener, which captures target, after the field on
   * target has been nulled.
   */
  private View viewBtnBack;

  @UiThread
  public MyAttentActivity_ViewBinding(final MyAttentActivity target, View source) {
    this.target = target;

    View view;
    // Only the back button is clickable. A missing id, or a view that is not an ImageButton, makes
    // these lookups throw IllegalStateException.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.toolbarLift = Utils.findRequiredViewAsType(source, R.id.toolbar_lift, "field 'toolbarLift'", RelativeLayout.class);
    target.recyFens = Utils.findRequiredViewAsType(source, R.id.recy_fens, "field 'recyFens'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.layoutLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'layoutLoadmore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAttentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtTitle = null;
    target.toolbarLift = null;
    target.recyFens = null;
    target.swipeRefresh = null;
    target.layoutLoadmore = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
