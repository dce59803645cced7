/*
 * Binds ComputerActivity's WebView field and routes clicks on the back button to its onClick
 * method. unbind nulls the field and removes the listener, and it throws if it is called a second
 * time. btn_back is looked up as required but is not stored on the activity; it is kept only here,
 * so that its listener can be cleared.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class ComputerActivity_ViewBinding implements Unbinder {
  private ComputerActivity target;

  private View btnBackView;

  @UiThread
  public ComputerActivity_ViewBinding(final ComputerActivity target, View source) {
    this.target = target;

    View view;
    // A missing web_detail id, or a view there that is not a WebView, throws with a message naming
    // the field.
    target.webBody = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'webBody'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComputerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webBody = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
