/*
 * Connects TimeBlankActivity's fields to views in a layout root and sends clicks on back, buy and
 * the fourth image to onViewClicked. Seven fields are filled. The three clickable views are also
 * kept privately so that unbind can remove their listeners after nulling the activity's fields.
 * The layout must contain all seven ids, and unbind may run only once.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rennetra.lapple.R;

public class TimeBlankActivity_ViewBinding implements Unbinder {
  private TimeBlankActivity target;

  /**
   * Kept separately because unbind nulls the activity fields before it detaches the listeners.
   */
  private View backView;
  private View buyView;
  private View blankView4;

  @UiThread
  public TimeBlankActivity_ViewBinding(final TimeBlankActivity target, View source) {
    this.target = target;

    View view;
    // castView checks that the found view is an ImageButton; a failed lookup or cast throws with
    // this description.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = butterknife.internal.Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    backView = view;
    // Every clickable view routes to the same onViewClicked, which switches on the view's id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_buy, "field 'txtBuy' and method 'onViewClicked'");
    target.txtBuy = butterknife.internal.Utils.castView(view, R.id.txt_buy, "field 'txtBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling use the combined find-and-cast call and need no private copy.
    target.toolbarLift = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar_lift, "field 'toolbarLift'", RelativeLayout.class);
    target.imgBlank1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_blank1, "field 'imgBlank1'", ImageView.class);
    target.imgBlank2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_blank2, "field 'imgBlank2'", ImageView.class);
    target.imgBlank3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_blank3, "field 'imgBlank3'", ImageView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.img_blank4, "field 'imgBlank4' and method 'onViewClicked'");
    target.imgBlank4 = butterknife.internal.Utils.castView(view, R.id.img_blank4, "field 'imgBlank4'", ImageView.class);
    blankView4 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be nulled after this.target is cleared; the null check makes a
    // second call throw.
    TimeBlankActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btnBack = null;
    target.txtBuy = null;
    target.toolbarLift = null;
    target.imgBlank1 = null;
    target.imgBlank2 = null;
    target.imgBlank3 = null;
    target.imgBlank4 = null;

    // Each anonymous listener holds the activity through target; detaching the listeners releases
    // those references.
    backView.setOnClickListener(null);
    backView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    blankView4.setOnClickListener(null);
    blankView4 = null;
  }
}
