/*
 * Wires the MyActivity layout into that activity's fields and click handling, following
 * ButterKnife's Unbinder contract. The constructor finds every required view in source, casts it
 * to the field's type and stores it on target. Sixteen of those views also get a debounced
 * listener that forwards the clicked view to target.onViewClicked, and each of those sixteen is
 * kept in a private field here. unbind must run after the constructor and only once: it nulls the
 * target's view fields, then clears the listeners through the kept references.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

/**
 * Holds the activity only between construction and unbind; a null target means the bindings are
 * already cleared, and unbind checks for that.
 */
public class MyActivity_ViewBinding implements Unbinder {
  private MyActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener even after the matching
   * field on target has been nulled; the other fifteen view fields below do the same for the other
   * clickable views.
   */
  private View viewLinearHead;

  private View viewLinearPost;

  private View viewLinearAttent;

  private View viewLinearLike;

  private View viewTxtOrder;

  private View viewTxtOrderReview;

  private View viewTxtOrderPaid;

  private View viewTxtOrderService;

  private View viewTxtOrderCarray;

  private View viewTxtOrderFail;

  private View viewTxtMyPost;

  private View viewTxtMyLike;

  private View viewTxtMyGroup;

  private View viewTxtSetting;

  private View viewTxtCustom;

  private View viewTxtMyWork;

  /**
   * Must run on the UI thread, after the layout is set, so source holds every id below. A missing
   * id or a view of the wrong class makes the ButterKnife lookup throw IllegalStateException, and
   * the quoted string names the field, and method if any, in that message.
   */
  @UiThread
  public MyActivity_ViewBinding(MyActivity target, View source) {
    this.target = target;

    // One scratch variable is reused for every clickable view: each is found once, then cast into
    // the target field, remembered in a view field and given its listener.
    View view;
    // Views with no click handler use findRequiredViewAsType, which finds and casts in a single
    // call.
    target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", TextView.class);
    target.rbMessage = Utils.findRequiredViewAsType(source, R.id.rb_message, "field 'rbMessage'", TextView.class);
    target.rbRelease = Utils.findRequiredViewAsType(source, R.id.rb_release, "field 'rbRelease'", ImageButton.class);
    target.rbFind = Utils.findRequiredViewAsType(source, R.id.rb_find, "field 'rbFind'", TextView.class);
    target.rbMy = Utils.findRequiredViewAsType(source, R.id.rb_my, "field 'rbMy'", TextView.class);
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", LinearLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUsername'", TextView.class);
    target.txIntroduce = Utils.findRequiredViewAsType(source, R.id.tx_introduce, "field 'txIntroduce'", TextView.class);
    // A clickable view is found as a plain View first, so the same reference can be cast for the
    // field and also kept uncast in viewLinearHead for unbind. The message mentions the method
    // because a failure here also blocks the click binding.
    view = Utils.findRequiredView(source, R.id.linear_head, "field 'linearHead' and method 'onViewClicked'");
    target.linearHead = Utils.castView(view, R.id.linear_head, "field 'linearHead'", LinearLayout.class);
    viewLinearHead = view;
    // DebouncingOnClickListener collapses rapid repeated clicks. The anonymous class captures
    // target, which is why unbind has to remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, so one handler on the activity serves all sixteen views
        // and has to tell them apart itself.
        target.onViewClicked(v);
      }
    });
    target.txtPostnum = Utils.findRequiredViewAsType(source, R.id.txt_postnum, "field 'txtPostnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_post, "field 'linearPost' and method 'onViewClicked'");
    target.linearPost = Utils.castView(view, R.id.linear_post, "field 'linearPost'", LinearLayout.class);
    viewLinearPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtAttent = Utils.findRequiredViewAsType(source, R.id.txt_attent, "field 'txtAttent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_attent, "field 'linearAttent' and method 'onViewClicked'");
    target.linearAttent = Utils.castView(view, R.id.linear_attent, "field 'linearAttent'", LinearLayout.class);
    viewLinearAttent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtLike = Utils.findRequiredViewAsType(source, R.id.txt_like, "field 'txtLike'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_like, "field 'linearLike' and method 'onViewClicked'");
    target.linearLike = Utils.castView(view, R.id.linear_like, "field 'linearLike'", LinearLayout.class);
    viewLinearLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The order and status rows repeat the header-block pattern; the only difference is that the
    // field type is TextView.
    view = Utils.findRequiredView(source, R.id.txt_order, "field 'txtOrder' and method 'onViewClicked'");
    target.txtOrder = Utils.castView(view, R.id.txt_order, "field 'txtOrder'", TextView.class);
    viewTxtOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_order_review, "field 'txtOrderReview' and method 'onViewClicked'");
    target.txtOrderReview = Utils.castView(view, R.id.txt_order_review, "field 'txtOrderReview'", TextView.class);
    viewTxtOrderReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_order_paid, "field 'txtOrderPaid' and method 'onViewClicked'");
    target.txtOrderPaid = Utils.castView(view, R.id.txt_order_paid, "field 'txtOrderPaid'", TextView.class);
    viewTxtOrderPaid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_order_service, "field 'txtOrderService' and method 'onViewClicked'");
    target.txtOrderService = Utils.castView(view, R.id.txt_order_service, "field 'txtOrderService'", TextView.class);
    viewTxtOrderService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_order_carray, "field 'txtOrderCarray' and method 'onViewClicked'");
    target.txtOrderCarray = Utils.castView(view, R.id.txt_order_carray, "field 'txtOrderCarray'", TextView.class);
    viewTxtOrderCarray = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_order_fail, "field 'txtOrderFail' and method 'onViewClicked'");
    target.txtOrderFail = Utils.castView(view, R.id.txt_order_fail, "field 'txtOrderFail'", TextView.class);
    viewTxtOrderFail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_my_post, "field 'txtMyPost' and method 'onViewClicked'");
    target.txtMyPost = Utils.castView(view, R.id.txt_my_post, "field 'txtMyPost'", TextView.class);
    viewTxtMyPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_my_like, "field 'txtMyLike' and method 'onViewClicked'");
    target.txtMyLike = Utils.castView(view, R.id.txt_my_like, "field 'txtMyLike'", TextView.class);
    viewTxtMyLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_my_group, "field 'txtMyGroup' and method 'onViewClicked'");
    target.txtMyGroup = Utils.castView(view, R.id.txt_my_group, "field 'txtMyGroup'", TextView.class);
    viewTxtMyGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_setting, "field 'txtSetting' and method 'onViewClicked'");
    target.txtSetting = Utils.castView(view, R.id.txt_setting, "field 'txtSetting'", TextView.class);
    viewTxtSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_custom, "field 'txtCustom' and method 'onViewClicked'");
    target.txtCustom = Utils.castView(view, R.id.txt_custom, "field 'txtCustom'", TextView.class);
    viewTxtCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_my_work, "field 'txtMyWork' and method 'onViewClicked'");
    target.txtMyWork = Utils.castView(view, R.id.txt_my_work, "field 'txtMyWork'", TextView.class);
    viewTxtMyWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // viewHu is stored as a plain View, so no cast or type check is done; txtType after it has no
    // click handler.
    target.viewHu = Utils.findRequiredView(source, R.id.view_hu, "field 'viewHu'");
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException, because the first call leaves this.target null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so its fields can still be
    // reset through the copy.
    MyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as spent even if a later step throws.
    this.target = null;

    // All thirty view fields on the activity are released here.
    target.rbHome = null;
    target.rbMessage = null;
    target.rbRelease = null;
    target.rbFind = null;
    target.rbMy = null;
    target.rgMain = null;
    target.imgHead = null;
    target.txtUsername = null;
    target.txIntroduce = null;
    target.linearHead = null;
    target.txtPostnum = null;
    target.linearPost = null;
    target.txtAttent = null;
    target.linearAttent = null;
    target.txtLike = null;
    target.linearLike = null;
    target.txtOrder = null;
    target.txtOrderReview = null;
    target.txtOrderPaid = null;
    target.txtOrderService = null;
    target.txtOrderCarray = null;
    target.txtOrderFail = null;
    target.txtMyPost = null;
    target.txtMyLike = null;
    target.txtMyGroup = null;
    target.txtSetting = null;
    target.txtCustom = null;
    target.txtMyWork = null;
    target.viewHu = null;
    target.txtType = null;

    // Removing each listener drops the link from the view tree to the activity that the anonymous
    // listeners hold. These fields are never null here: the constructor either sets every one of
    // them or throws.
    viewLinearHead.setOnClickListener(null);
    viewLinearHead = null;
    viewLinearPost.setOnClickListener(null);
    viewLinearPost = null;
    viewLinearAttent.setOnClickListener(null);
    viewLinearAttent = null;
    viewLinearLike.setOnClickListener(null);
    viewLinearLike = null;
    viewTxtOrder.setOnClickListener(null);
    viewTxtOrder = null;
    viewTxtOrderReview.setOnClickListener(null);
    viewTxtOrderReview = null;
    viewTxtOrderPaid.setOnClickListener(null);
    viewTxtOrderPaid = null;
    viewTxtOrderService.setOnClickListener(null);
    viewTxtOrderService = null;
    viewTxtOrderCarray.setOnClickListener(null);
    viewTxtOrderCarray = null;
    viewTxtOrderFail.setOnClickListener(null);
    viewTxtOrderFail = null;
    viewTxtMyPost.setOnClickListener(null);
    viewTxtMyPost = null;
    viewTxtMyLike.setOnClickListener(null);
    viewTxtMyLike = null;
    viewTxtMyGroup.setOnClickListener(null);
    viewTxtMyGroup = null;
    viewTxtSetting.setOnClickListener(null);
    viewTxtSetting = null;
    viewTxtCustom.setOnClickListener(null);
    viewTxtCustom = null;
    viewTxtMyWork.setOnClickListener(null);
    viewTxtMyWork = null;
  }
}
