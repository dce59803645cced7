/*
 * Binds FindGroupActivity's three view fields and sends clicks on the back button, the search text
 * and the txt_new view to onViewClicked. The three clickable views are kept privately so unbind
 * can detach their listeners after clearing the activity's fields. A second unbind throws.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class FindGroupActivity_ViewBinding implements Unbinder {
  private FindGroupActivity target;

  private View viewBtnBack;

  private View viewTxtSearch;

  private View viewTxtNew;

  @UiThread
  public FindGroupActivity_ViewBinding(final FindGroupActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_search, "field 'txtSearch' and method 'onViewClicked'");
    target.txtSearch = Utils.castView(view, R.id.txt_search, "field 'txtSearch'", TextView.class);
    viewTxtSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyPepole = Utils.findRequiredViewAsType(source, R.id.recy_pepole, "field 'recyPepole'", RecyclerView.class);
    // txt_new has no field on the activity, so it is only looked up, kept for unbind and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.txt_new, "method 'onViewClicked'");
    viewTxtNew = view;
    // Like the others, this listener is debounced, so a quick second tap is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindGroupActivity target = this.target;
    // A null target marks an earlier unbind and makes this call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtSearch = null;
    target.recyPepole = null;

    // Removing the listeners releases the anonymous listeners, each of which holds the activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTxtSearch.setOnClickListener(null);
    viewTxtSearch = null;
    viewTxtNew.setOnClickListener(null);
    viewTxtNew = null;
  }
}
