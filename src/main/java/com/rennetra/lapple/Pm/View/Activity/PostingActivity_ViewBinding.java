/*
 * Binds PostingActivity's back button, send button, text field, image grid and four toolbar
 * buttons from a source view. The back button and the toolbar buttons are wired to the activity's
 * onViewClicked through debouncing listeners. The send button gets no listener here; the activity
 * sets its own single-click listener on it in initView. unbind nulls the activity's view fields,
 * then removes and drops the five listeners. It can run once, since a second call throws after
 * target is cleared.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.Pm.View.CustomView.NoScrollRecyclerview;
import com.rennetra.lapple.R;

public class PostingActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; unbind uses it to detect a repeat call.
   */
  private PostingActivity target;

  /**
   * The five clickable views are kept here so unbind can detach their listeners apart from the
   * activity's fields.
   */
  private View btnBackView;

  private View btnImgView;

  private View btnAtView;

  private View btnTopicView;

  private View btnEmiojView;

  @UiThread
  public PostingActivity_ViewBinding(final PostingActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are found and cast in two steps to keep the raw View for the listener; a
    // missing id or wrong type makes Utils throw with a description naming the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three need no listener from this binding, so lookup and cast happen in one call.
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.recyImg = Utils.findRequiredViewAsType(source, R.id.recy_img, "field 'recyImg'", NoScrollRecyclerview.class);
    view = Utils.findRequiredView(source, R.id.btn_img, "field 'btnImg' and method 'onViewClicked'");
    target.btnImg = Utils.castView(view, R.id.btn_img, "field 'btnImg'", ImageButton.class);
    btnImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_at, "field 'btnAt' and method 'onViewClicked'");
    target.btnAt = Utils.castView(view, R.id.btn_at, "field 'btnAt'", ImageButton.class);
    btnAtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_topic, "field 'btnTopic' and method 'onViewClicked'");
    target.btnTopic = Utils.castView(view, R.id.btn_topic, "field 'btnTopic'", ImageButton.class);
    btnTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_emioj, "field 'btnEmioj' and method 'onViewClicked'");
    target.btnEmioj = Utils.castView(view, R.id.btn_emioj, "field 'btnEmioj'", ImageButton.class);
    btnEmiojView = view;
    // btn_emioj gets a debouncing listener like the others, so its clicks also reach
    // onViewClicked.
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
    PostingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.btnSend = null;
    target.editContent = null;
    target.recyImg = null;
    target.btnImg = null;
    target.btnAt = null;
    target.btnTopic = null;
    target.btnEmioj = null;

    // Listener removal uses the stored views and comes after the activity fields are cleared; each
    // stored view is then nulled.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnImgView.setOnClickListener(null);
    btnImgView = null;
    btnAtView.setOnClickListener(null);
    btnAtView = null;
    btnTopicView.setOnClickListener(null);
    btnTopicView = null;
    btnEmiojView.setOnClickListener(null);
    btnEmiojView = null;
  }
}
