/*
 * Looks up eight views of the GroupMainActivity layout and stores them in the activity's fields.
 * Clicks on five of them, btnBack, txtMember, txtManage, txtPost and btnAdd, go to the single
 * onViewClicked(View), which tells them apart by view id. imgHead, txtName and txtUser are bound
 * as fields only. The constructor binds everything in one pass on the UI thread, and unbind()
 * nulls every field and detaches the five listeners. Each clickable view is kept in its own
 * private field for that purpose.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rennetra.lapple.R;

public class GroupMainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. unbind sets it to null, so a second call throws instead of clearing
   * twice.
   */
  private GroupMainActivity target;

  /**
   * This and the next four fields hold the clickable views, so their listeners can be removed
   * after the activity's fields are cleared.
   */
  private View viewBtnBack;

  private View viewTxtMember;

  private View viewTxtManage;

  private View viewTxtPost;

  private View viewBtnAdd;

  @UiThread
  public GroupMainActivity_ViewBinding(final GroupMainActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout. The description string names both the field and
    // the handler that needed it.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = butterknife.internal.Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    // Each clickable view passes itself to the handler, which switches on getId.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are looked up and cast in one step with no listener.
    target.imgHead = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.txtName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtUser = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_user, "field 'txtUser'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_member, "field 'txtMember' and method 'onViewClicked'");
    target.txtMember = butterknife.internal.Utils.castView(view, R.id.txt_member, "field 'txtMember'", TextView.class);
    viewTxtMember = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_manage, "field 'txtManage' and method 'onViewClicked'");
    target.txtManage = butterknife.internal.Utils.castView(view, R.id.txt_manage, "field 'txtManage'", TextView.class);
    viewTxtManage = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_post, "field 'txtPost' and method 'onViewClicked'");
    target.txtPost = butterknife.internal.Utils.castView(view, R.id.txt_post, "field 'txtPost'", TextView.class);
    viewTxtPost = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The join button shares the same handler as the other four clickable views.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = butterknife.internal.Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    viewBtnAdd = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the activity is released even though the steps below dereference the saved
    // views.
    this.target = null;

    target.btnBack = null;
    target.imgHead = null;
    target.txtName = null;
    target.txtUser = null;
    target.txtMember = null;
    target.txtManage = null;
    target.txtPost = null;
    target.btnAdd = null;

    // The listeners capture the activity through the final constructor parameter, so they are
    // detached here.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTxtMember.setOnClickListener(null);
    viewTxtMember = null;
    viewTxtManage.setOnClickListener(null);
    viewTxtManage = null;
    viewTxtPost.setOnClickListener(null);
    viewTxtPost = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
  }
}
