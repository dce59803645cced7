/*
 * Binds CreateGroupActivity's fields and routes clicks on the back button, the commit text, the
 * head image and the type field to its onViewClicked. unbind nulls the six fields and clears the
 * four listeners, and it throws if it is called twice. The constructor must run before the
 * activity reads any of these fields.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class CreateGroupActivity_ViewBinding implements Unbinder {
  private CreateGroupActivity target;

  private View btnBackView;

  private View txtCommitView;

  private View imgHeadView;

  private View txtClassView;

  @UiThread
  public CreateGroupActivity_ViewBinding(final CreateGroupActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_commit, "field 'txtCommit' and method 'onViewClicked'");
    target.txtCommit = Utils.castView(view, R.id.txt_commit, "field 'txtCommit'", TextView.class);
    txtCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ImageView.class);
    imgHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_class, "field 'txtClass' and method 'onViewClicked'");
    // txt_class is an EditText that also gets a click listener, so tapping it starts the load of
    // group types.
    target.txtClass = Utils.castView(view, R.id.txt_class, "field 'txtClass'", EditText.class);
    txtClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // view_gray is bound as a plain View, and the activity hands it to TypePopupWindow.
    target.viewGray = Utils.findRequiredView(source, R.id.view_gray, "field 'viewGray'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws.
    CreateGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtCommit = null;
    target.imgHead = null;
    target.txtName = null;
    target.txtClass = null;
    target.viewGray = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    txtCommitView.setOnClickListener(null);
    txtCommitView = null;
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    txtClassView.setOnClickListener(null);
    txtClassView = null;
  }
}
