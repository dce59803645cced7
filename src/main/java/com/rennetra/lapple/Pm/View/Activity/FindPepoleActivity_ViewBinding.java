/*
 * Connects FindPepoleActivity to its layout: the constructor looks up the back button, search text
 * and user list in the source view, stores them in the activity's fields and sends clicks on the
 * first two to onViewClicked. unbind reverses this by clearing the fields and removing the click
 * listeners. It may run only once, because a second call finds target null and throws.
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

public class FindPepoleActivity_ViewBinding implements Unbinder {
  private FindPepoleActivity target;

  /**
   * The clickable views are kept here, apart from the activity's fields, so that unbind can still
   * remove their listeners.
   */
  private View btnBackView;

  private View txtSearchView;

  @UiThread
  public FindPepoleActivity_ViewBinding(final FindPepoleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // DebouncingOnClickListener passes the click on to doClick and drops further clicks that
    // arrive during the same frame, so a double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_search, "field 'txtSearch' and method 'onViewClicked'");
    target.txtSearch = Utils.castView(view, R.id.txt_search, "field 'txtSearch'", TextView.class);
    txtSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyPepole = Utils.findRequiredViewAsType(source, R.id.recy_pepole, "field 'recyPepole'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPepoleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail with the exception above rather than
    // clearing things twice.
    this.target = null;

    target.btnBack = null;
    target.txtSearch = null;
    target.recyPepole = null;

    // Removing the listeners drops their reference to the activity, which the anonymous listeners
    // hold through the captured target.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    txtSearchView.setOnClickListener(null);
    txtSearchView = null;
  }
}
