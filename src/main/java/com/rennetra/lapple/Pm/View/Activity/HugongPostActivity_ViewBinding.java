/*
 * Connects a HugongPostActivity's views to its fields and routes clicks on four of them to its
 * onViewClicked method, using ButterKnife's helpers. The constructor looks up each view in the
 * source hierarchy and stores it on the target. It also keeps its own reference to every view that
 * got a listener. unbind must be called at most once, after which the target's fields and those
 * listeners are cleared.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class HugongPostActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private HugongPostActivity target;

  /**
   * Each clickable view is held here as well as on the target, so unbind can detach its listener
   * after the target's field has been nulled.
   */
  private View viewBtnBack;

  private View viewBtnSend;

  private View viewImgAdd;

  private View viewTxtHostory;

  @UiThread
  public HugongPostActivity_ViewBinding(final HugongPostActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this field and method if the layout
    // has no view with this id, so a missing id fails at bind time rather than later as a null
    // field.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    // Every click goes to the same onViewClicked, which must tell the buttons apart by view id;
    // the debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are looked up and cast in one step, and no reference to them is
    // kept here.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarLift = Utils.findRequiredViewAsType(source, R.id.toolbar_lift, "field 'toolbarLift'", RelativeLayout.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    viewImgAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_hostory, "field 'txtHostory' and method 'onViewClicked'");
    target.txtHostory = Utils.castView(view, R.id.txt_hostory, "field 'txtHostory'", TextView.class);
    viewTxtHostory = view;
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
    HugongPostActivity target = this.target;
    // A second unbind fails fast here instead of hitting null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtTitle = null;
    target.btnSend = null;
    target.toolbarLift = null;
    target.editContent = null;
    target.imgAdd = null;
    target.txtHostory = null;

    // Detaching listeners drops the anonymous classes' hold on the activity, so the views no
    // longer keep it alive.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewImgAdd.setOnClickListener(null);
    viewImgAdd = null;
    viewTxtHostory.setOnClickListener(null);
    viewTxtHostory = null;
  }
}
