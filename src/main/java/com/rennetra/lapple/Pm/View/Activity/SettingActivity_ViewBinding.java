/*
 * Connects the settings screen's layout views to a SettingActivity. The constructor finds each
 * view by id in the given root and stores it in the activity's field. For seven of those views it
 * sends clicks to the activity's single onViewClicked handler, which tells them apart by the View
 * passed in. txtClean is only looked up and stored, with no listener. unbind nulls the fields and
 * detaches the listeners; it may run only once, and a second call throws.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rennetra.lapple.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null afterwards marks the bindings as cleared and makes any further
   * unbind fail.
   */
  private SettingActivity target;

  /**
   * Private copies of the clickable views. unbind nulls the activity's fields first and still
   * needs these to remove the listeners.
   */
  private View backView;
  private View manageView;
  private View modifyPwdView;
  private View aboutView;
  private View opinionView;
  private View cancelView;
  private View cacheView;

  /**
   * findRequiredView throws if an id is missing from source, so the layout must contain all eight
   * ids. The description strings name the field and method in that error.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the raw View is found first and
    // cast afterwards.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = butterknife.internal.Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    backView = view;
    // The listener passes the clicked view through, so onViewClicked can switch on its id. The
    // debouncing base class ignores a click that comes right after another one.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_manage, "field 'txtManage' and method 'onViewClicked'");
    target.txtManage = butterknife.internal.Utils.castView(view, R.id.txt_manage, "field 'txtManage'", TextView.class);
    manageView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_modifyPwd, "field 'txtModifyPwd' and method 'onViewClicked'");
    target.txtModifyPwd = butterknife.internal.Utils.castView(view, R.id.txt_modifyPwd, "field 'txtModifyPwd'", TextView.class);
    modifyPwdView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Found and cast in one call because no click handler is attached to it.
    target.txtClean = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_clean, "field 'txtClean'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_about, "field 'txtAbout' and method 'onViewClicked'");
    target.txtAbout = butterknife.internal.Utils.castView(view, R.id.txt_about, "field 'txtAbout'", TextView.class);
    aboutView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_opinion, "field 'txtOpinion' and method 'onViewClicked'");
    target.txtOpinion = butterknife.internal.Utils.castView(view, R.id.txt_opinion, "field 'txtOpinion'", TextView.class);
    opinionView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onViewClicked'");
    target.txtCancel = butterknife.internal.Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.layout_cache, "field 'layoutCache' and method 'onViewClicked'");
    target.layoutCache = butterknife.internal.Utils.castView(view, R.id.layout_cache, "field 'layoutCache'", RelativeLayout.class);
    cacheView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the view fields be nulled after this.target has already been cleared.
    SettingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so a repeated unbind throws instead of touching views that are
    // already null.
    this.target = null;

    target.btnBack = null;
    target.txtManage = null;
    target.txtModifyPwd = null;
    target.txtClean = null;
    target.txtAbout = null;
    target.txtOpinion = null;
    target.txtCancel = null;
    target.layoutCache = null;

    // Each anonymous listener holds the activity through target; removing the listeners drops
    // those references.
    backView.setOnClickListener(null);
    backView = null;
    manageView.setOnClickListener(null);
    manageView = null;
    modifyPwdView.setOnClickListener(null);
    modifyPwdView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    opinionView.setOnClickListener(null);
    opinionView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    cacheView.setOnClickListener(null);
    cacheView = null;
  }
}
