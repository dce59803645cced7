/*
 * Binds seven views of the ForgetPwActivity layout by id into the activity's fields and routes
 * clicks on txtCancel and txtGetCode to onViewClicked(View). The constructor does all the binding
 * in one pass on the UI thread. unbind() reverses it: it clears every field and detaches both
 * listeners. The two private View fields keep the clickable views, so unbind can still reach them
 * after the activity's own fields are nulled.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rennetra.lapple.R;

public class ForgetPwActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. It is set to null by unbind, which marks this binding as cleared,
   * so a second unbind throws.
   */
  private ForgetPwActivity target;

  private View viewTxtCancel;

  private View viewTxtGetCode;

  @UiThread
  public ForgetPwActivity_ViewBinding(final ForgetPwActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if no view with this id exists. The description string names the field and
    // method in that error.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onViewClicked'");
    target.txtCancel = butterknife.internal.Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    // Keeps the raw view so unbind can remove its listener after target.txtCancel has been set to
    // null.
    viewTxtCancel = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding the view to the
    // activity's handler.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looks up and casts in one step, and fails if the view is missing or has the wrong type.
    target.editPhone = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editOnepwd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_onepwd, "field 'editOnepwd'", EditText.class);
    target.editTwopwd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_twopwd, "field 'editTwopwd'", EditText.class);
    target.editCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_get_code, "field 'txtGetCode' and method 'onViewClicked'");
    target.txtGetCode = butterknife.internal.Utils.castView(view, R.id.txt_get_code, "field 'txtGetCode'", TextView.class);
    viewTxtGetCode = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.btnNodify = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_nodify, "field 'btnNodify'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwActivity target = this.target;
    // A second unbind on the same binding ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCancel = null;
    target.editPhone = null;
    target.editOnepwd = null;
    target.editTwopwd = null;
    target.editCode = null;
    target.txtGetCode = null;
    target.btnNodify = null;

    // The anonymous listeners capture the activity, so they are detached to stop the views from
    // holding a reference to it.
    viewTxtCancel.setOnClickListener(null);
    viewTxtCancel = null;
    viewTxtGetCode.setOnClickListener(null);
    viewTxtGetCode = null;
  }
}
