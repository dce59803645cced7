/*
 * Connects a LoginActivity's six views to its fields using ButterKnife's lookup helpers. The
 * cancel, forgot-password and register labels also send their clicks to the activity's
 * onViewClicked. The username and password fields and the login button are only bound here; the
 * activity attaches the button's listener itself. unbind clears everything and may be called only
 * once.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which is how a repeated unbind is detected.
   */
  private LoginActivity target;

  private View viewTxtCancel;

  private View viewTxtFormat;

  private View viewTxtRegister;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException naming this field if the inflated layout has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onViewClicked'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    viewTxtCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btnLogin gets no listener here; LoginActivity attaches its own single-click listener to it
    // after binding.
    target.editUser = Utils.findRequiredViewAsType(source, R.id.edit_user, "field 'editUser'", EditText.class);
    target.editPass = Utils.findRequiredViewAsType(source, R.id.edit_pass, "field 'editPass'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    view = Utils.findRequiredView(source, R.id.txt_format, "field 'txtFormat' and method 'onViewClicked'");
    target.txtFormat = Utils.castView(view, R.id.txt_format, "field 'txtFormat'", TextView.class);
    viewTxtFormat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_register, "field 'txtRegister' and method 'onViewClicked'");
    target.txtRegister = Utils.castView(view, R.id.txt_register, "field 'txtRegister'", TextView.class);
    viewTxtRegister = view;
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
    LoginActivity target = this.target;
    // A second unbind throws here instead of dereferencing listener views that have already been
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCancel = null;
    target.editUser = null;
    target.editPass = null;
    target.btnLogin = null;
    target.txtFormat = null;
    target.txtRegister = null;

    // Only the three views that had listeners attached need detaching; the other fields are only
    // nulled on the target.
    viewTxtCancel.setOnClickListener(null);
    viewTxtCancel = null;
    viewTxtFormat.setOnClickListener(null);
    viewTxtFormat = null;
    viewTxtRegister.setOnClickListener(null);
    viewTxtRegister = null;
  }
}
