/*
 * Connects a MainActivity's bottom navigation views, camera button, TabLayout and ViewPager to its
 * fields using ButterKnife's lookup helpers. The five bottom labels also send their clicks to the
 * activity's onViewClicked. The camera button, tabs, pager and bottom container are only looked
 * up; the activity attaches the camera listener itself. The constructor keeps its own reference to
 * each clickable view so that unbind, which may run only once, can detach their listeners.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * One reference per bottom label that has a listener; unbind uses them after the target's
   * matching fields are nulled.
   */
  private View viewRbHome;

  private View viewRbMessage;

  private View viewRbRelease;

  private View viewRbFind;

  private View viewRbMy;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The camera button gets no listener here; MainActivity sets its own in setupViews, and unbind
    // does not remove that one.
    target.btnCamera = Utils.findRequiredViewAsType(source, R.id.btn_camera, "field 'btnCamera'", ImageButton.class);
    target.tabMain = Utils.findRequiredViewAsType(source, R.id.tab_main, "field 'tabMain'", TabLayout.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vpager_main, "field 'vpMain'", ViewPager.class);
    // Throws an IllegalStateException naming this field if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.rb_home, "field 'rbHome' and method 'onViewClicked'");
    target.rbHome = Utils.castView(view, R.id.rb_home, "field 'rbHome'", TextView.class);
    viewRbHome = view;
    // All five labels share onViewClicked, which tells them apart by view id; debouncing drops a
    // click that arrives before the main thread has re-enabled clicks after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_message, "field 'rbMessage' and method 'onViewClicked'");
    target.rbMessage = Utils.castView(view, R.id.rb_message, "field 'rbMessage'", TextView.class);
    viewRbMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_release, "field 'rbRelease' and method 'onViewClicked'");
    // The release control is cast to ImageButton, while the other four labels are TextViews.
    target.rbRelease = Utils.castView(view, R.id.rb_release, "field 'rbRelease'", ImageButton.class);
    viewRbRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_find, "field 'rbFind' and method 'onViewClicked'");
    target.rbFind = Utils.castView(view, R.id.rb_find, "field 'rbFind'", TextView.class);
    viewRbFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_my, "field 'rbMy' and method 'onViewClicked'");
    target.rbMy = Utils.castView(view, R.id.rb_my, "field 'rbMy'", TextView.class);
    viewRbMy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The container that holds the five labels is only bound as a field.
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here instead of dereferencing views that have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCamera = null;
    target.tabMain = null;
    target.vpMain = null;
    target.rbHome = null;
    target.rbMessage = null;
    target.rbRelease = null;
    target.rbFind = null;
    target.rbMy = null;
    target.rgMain = null;

    // Removing these five listeners drops their hold on the activity; the listeners the activity
    // set itself stay attached.
    viewRbHome.setOnClickListener(null);
    viewRbHome = null;
    viewRbMessage.setOnClickListener(null);
    viewRbMessage = null;
    viewRbRelease.setOnClickListener(null);
    viewRbRelease = null;
    viewRbFind.setOnClickListener(null);
    viewRbFind = null;
    viewRbMy.setOnClickListener(null);
    viewRbMy = null;
  }
}
