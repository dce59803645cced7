/*
 * Connects FindTopicActivity to its layout: the constructor looks up the back button, search text
 * and topic grid, assigns them to the activity's fields and sends clicks on the first two to
 * onViewClicked. unbind clears the fields and click listeners again and throws on a second call,
 * since target is null by then.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class FindTopicActivity_ViewBinding implements Unbinder {
  private FindTopicActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View btnBackView;

  private View txtSearchView;

  @UiThread
  public FindTopicActivity_ViewBinding(final FindTopicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // DebouncingOnClickListener calls doClick and ignores further clicks that arrive within the
    // same frame, which stops a quick double tap from running onViewClicked twice.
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
    target.gridTopic = Utils.findRequiredViewAsType(source, R.id.grid_topic, "field 'gridTopic'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind hits the exception instead of touching cleared
    // views.
    this.target = null;

    target.btnBack = null;
    target.txtSearch = null;
    target.gridTopic = null;

    // The anonymous listeners capture the activity, so detaching them releases that reference.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    txtSearchView.setOnClickListener(null);
    txtSearchView = null;
  }
}
