/*
 * Binds seven TextViews of a ReleaseActivity layout to the activity's fields and sends clicks on
 * six of them to the activity's single onViewClicked handler. The constructor finds each view in
 * the given source view, casts it to TextView and stores it on the target. It also keeps its own
 * reference to every clickable view so that the listener can be removed later. unbind reverses
 * this by clearing the activity's fields and detaching the listeners. It may run only once per
 * binding, because a second call finds the target already null and throws.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class ReleaseActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ReleaseActivity target;

  /**
   * Holds the clicked view itself rather than the cast field, so unbind can still detach its
   * listener after the activity's field has been cleared; the five fields below play the same role
   * for their views.
   */
  private View rltextView;

  private View rlphotoView;

  private View rltopicView;

  private View rlcameraView;

  private View rlnurseView;

  private View rlgroupView;

  @UiThread
  public ReleaseActivity_ViewBinding(final ReleaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description names
    // the field and the method so that the failure message says what needed the view.
    view = Utils.findRequiredView(source, R.id.txt_rltext, "field 'txtRltext' and method 'onViewClicked'");
    target.txtRltext = Utils.castView(view, R.id.txt_rltext, "field 'txtRltext'", TextView.class);
    rltextView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views call the same handler and pass themselves, so the activity must
        // tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_rlphoto, "field 'txtRlphoto' and method 'onViewClicked'");
    target.txtRlphoto = Utils.castView(view, R.id.txt_rlphoto, "field 'txtRlphoto'", TextView.class);
    rlphotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_rltopic, "field 'txtRltopic' and method 'onViewClicked'");
    target.txtRltopic = Utils.castView(view, R.id.txt_rltopic, "field 'txtRltopic'", TextView.class);
    rltopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_rlcamera, "field 'txtRlcamera' and method 'onViewClicked'");
    target.txtRlcamera = Utils.castView(view, R.id.txt_rlcamera, "field 'txtRlcamera'", TextView.class);
    rlcameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_rlnurse, "field 'txtRlnurse' and method 'onViewClicked'");
    target.txtRlnurse = Utils.castView(view, R.id.txt_rlnurse, "field 'txtRlnurse'", TextView.class);
    rlnurseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_rlgroup, "field 'txtRlgroup' and method 'onViewClicked'");
    target.txtRlgroup = Utils.castView(view, R.id.txt_rlgroup, "field 'txtRlgroup'", TextView.class);
    rlgroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // txtOff is only stored and gets no click listener, so no view reference is kept for it and
    // unbind only clears the field.
    target.txtOff = Utils.findRequiredViewAsType(source, R.id.txt_off, "field 'txtOff'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each step works from a local reference, so clearing the fields before the listeners does not
    // change the result.
    target.txtRltext = null;
    target.txtRlphoto = null;
    target.txtRltopic = null;
    target.txtRlcamera = null;
    target.txtRlnurse = null;
    target.txtRlgroup = null;
    target.txtOff = null;

    // Removing the listener drops the anonymous listener's reference to the activity, so the view
    // no longer keeps the activity reachable through it.
    rltextView.setOnClickListener(null);
    rltextView = null;
    rlphotoView.setOnClickListener(null);
    rlphotoView = null;
    rltopicView.setOnClickListener(null);
    rltopicView = null;
    rlcameraView.setOnClickListener(null);
    rlcameraView = null;
    rlnurseView.setOnClickListener(null);
    rlnurseView = null;
    rlgroupView.setOnClickListener(null);
    rlgroupView = null;
  }
}
