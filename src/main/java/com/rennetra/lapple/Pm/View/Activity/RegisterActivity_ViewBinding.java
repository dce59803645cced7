/*
 * Connects RegisterActivity's view fields to the views in its layout and routes taps on five of
 * them to onViewClicked. The constructor looks up each id in the source view, casts the view to
 * the field's type and writes it into the activity's package-private field. It keeps its own
 * references to the five clickable views. unbind nulls every field and detaches those listeners,
 * and a binding can be unbound only once.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks this binding as already cleared.
   */
  private RegisterActivity target;

  /**
   * This and the other four view references are held only so unbind can detach their listeners.
   */
  private View txtCancelView;

  private View txtGetCodeView;

  private View linearLoginView;

  private View editHouseView;

  private View txtTestView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws if the layout lacks the id, using the description
    // string in its message; castView throws if the view is not of the requested type.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onViewClicked'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    txtCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the five listeners passes the tapped view to onViewClicked, which tells them
        // apart by id.
        target.onViewClicked(p0);
      }
    });
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
    target.editNickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'editNickname'", EditText.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_get_code, "field 'txtGetCode' and method 'onViewClicked'");
    target.txtGetCode = Utils.castView(view, R.id.txt_get_code, "field 'txtGetCode'", TextView.class);
    txtGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    view = Utils.findRequiredView(source, R.id.linear_login, "field 'linearLogin' and method 'onViewClicked'");
    target.linearLogin = Utils.castView(view, R.id.linear_login, "field 'linearLogin'", LinearLayout.class);
    linearLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_house, "field 'editHouse' and method 'onViewClicked'");
    target.editHouse = Utils.castView(view, R.id.edit_house, "field 'editHouse'", EditText.class);
    editHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioComm = Utils.findRequiredViewAsType(source, R.id.radio_comm, "field 'radioComm'", RadioButton.class);
    target.radioHugong = Utils.findRequiredViewAsType(source, R.id.radio_hugong, "field 'radioHugong'", RadioButton.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    // viewGray is typed as plain View, so it is looked up without a cast.
    target.viewGray = Utils.findRequiredView(source, R.id.view_gray, "field 'viewGray'");
    target.checkProduct = Utils.findRequiredViewAsType(source, R.id.check_product, "field 'checkProduct'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.txt_test, "field 'txtTest' and method 'onViewClicked'");
    target.txtTest = Utils.castView(view, R.id.txt_test, "field 'txtTest'", TextView.class);
    txtTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call to unbind throws here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCancel = null;
    target.editPhone = null;
    target.editUsername = null;
    target.editNickname = null;
    target.editPwd = null;
    target.editCode = null;
    target.txtGetCode = null;
    target.btnRegister = null;
    target.linearLogin = null;
    target.editHouse = null;
    target.radioComm = null;
    target.radioHugong = null;
    target.rgType = null;
    target.viewGray = null;
    target.checkProduct = null;
    target.txtTest = null;

    // Detaching the listeners stops these views from calling into an activity whose fields are now
    // null.
    txtCancelView.setOnClickListener(null);
    txtCancelView = null;
    txtGetCodeView.setOnClickListener(null);
    txtGetCodeView = null;
    linearLoginView.setOnClickListener(null);
    linearLoginView = null;
    editHouseView.setOnClickListener(null);
    editHouseView = null;
    txtTestView.setOnClickListener(null);
    txtTestView = null;
  }
}
