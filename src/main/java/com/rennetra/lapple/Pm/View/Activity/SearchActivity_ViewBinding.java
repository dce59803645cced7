/*
 * Attaches SearchActivity's five layout views to its fields and sends clicks on the back and
 * search buttons to its onViewClicked handler. The constructor stores each view on the target
 * after a required lookup and keeps the two clickable views so their listeners can be detached
 * later. unbind clears every field and listener, and it throws if it is called a second time on
 * the same binding.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.Pm.View.CustomView.ClearEditView;
import com.rennetra.lapple.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Saved so unbind can remove the listener after the activity's btnBack field has been cleared.
   */
  private View btnBackView;

  private View btnSearchView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent from the layout, and the description names
    // what needed the view.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are only looked up and cast. They get no listener, so no extra reference
    // is kept for them.
    target.editSerch = Utils.findRequiredViewAsType(source, R.id.edit_serch, "field 'editSerch'", ClearEditView.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", TextView.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recySearch = Utils.findRequiredViewAsType(source, R.id.recy_seach, "field 'recySearch'", RecyclerView.class);
    target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target becomes null after the first unbind, so this rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.editSerch = null;
    target.btnSearch = null;
    target.recySearch = null;
    target.viewEmpty = null;

    // Detaching the listeners drops their references to the activity held by the views.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
