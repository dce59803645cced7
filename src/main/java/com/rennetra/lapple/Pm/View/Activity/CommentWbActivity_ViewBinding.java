/*
 * Binds CommentWbActivity's view fields to views inside the given source view and routes clicks on
 * five buttons to its onViewClicked; unbind reverses this. Each clickable view is also kept in a
 * field of its own, so that unbind can clear its listener after the activity's fields have been
 * nulled. The constructor must run on the UI thread, before the activity touches any bound field.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class CommentWbActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which also marks the bindings as cleared.
   */
  private CommentWbActivity target;

  private View btnBackView;

  private View btnSendView;

  private View btnAtView;

  private View btnTopicView;

  private View btnEmiojView;

  @UiThread
  public CommentWbActivity_ViewBinding(final CommentWbActivity target, View source) {
    this.target = target;

    View view;
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly; every button
    // passes its view through, and onViewClicked tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_at, "field 'btnAt' and method 'onViewClicked'");
    target.btnAt = Utils.castView(view, R.id.btn_at, "field 'btnAt'", ImageButton.class);
    btnAtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_topic, "field 'btnTopic' and method 'onViewClicked'");
    target.btnTopic = Utils.castView(view, R.id.btn_topic, "field 'btnTopic'", ImageButton.class);
    btnTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_emioj, "field 'btnEmioj' and method 'onViewClicked'");
    target.btnEmioj = Utils.castView(view, R.id.btn_emioj, "field 'btnEmioj'", ImageButton.class);
    btnEmiojView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutHah = Utils.findRequiredViewAsType(source, R.id.layout_hah, "field 'layoutHah'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentWbActivity target = this.target;
    // A second call to unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.txtName = null;
    target.txtContent = null;
    target.btnBack = null;
    target.txtTitle = null;
    target.btnSend = null;
    target.editContent = null;
    target.btnAt = null;
    target.btnTopic = null;
    target.btnEmioj = null;
    target.layoutHah = null;

    // Removing the listeners drops the references that the views hold back to the activity through
    // the anonymous classes.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnAtView.setOnClickListener(null);
    btnAtView = null;
    btnTopicView.setOnClickListener(null);
    btnTopicView = null;
    btnEmiojView.setOnClickListener(null);
    btnEmiojView = null;
  }
}
