/*
 * Looks up eight views of the GroupMessageActivity layout and stores them in the activity's
 * fields. Only btnBack gets a click listener, and it calls the no-argument onViewClicked(). The
 * constructor binds everything in one pass on the UI thread. unbind() nulls every field and
 * detaches that one listener, and a second call throws.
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

import com.rennetra.lapple.R;

public class GroupMessageActivity_ViewBinding implements Unbinder {
  private GroupMessageActivity target;

  /**
   * Keeps the back button so unbind can remove its listener after target.btnBack is nulled.
   */
  private View viewBtnBack;

  @UiThread
  public GroupMessageActivity_ViewBinding(final GroupMessageActivity target, View source) {
    this.target = target;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = butterknife.internal.Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no view because only one view is routed to it.
        target.onViewClicked();
      }
    });
    // Views without handlers are looked up and cast in one step. Each throws if the id is missing
    // or the type does not match.
    target.txtTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.toolbarLift = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar_lift, "field 'toolbarLift'", RelativeLayout.class);
    target.txtErrpr = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_errpr, "field 'txtErrpr'", TextView.class);
    target.viewEmpty = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", LinearLayout.class);
    target.recyMessage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recy_message, "field 'recyMessage'", RecyclerView.class);
    target.swipeRefresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.layoutLoadmore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'layoutLoadmore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMessageActivity target = this.target;
    // An already-cleared binding ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtTitle = null;
    target.toolbarLift = null;
    target.txtErrpr = null;
    target.viewEmpty = null;
    target.recyMessage = null;
    target.swipeRefresh = null;
    target.layoutLoadmore = null;

    // The listener captures the activity, so it is detached to drop that reference.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
