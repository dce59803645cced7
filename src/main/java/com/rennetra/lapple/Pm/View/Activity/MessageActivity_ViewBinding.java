/*
 * Connects MessageActivity's annotated fields and its click handler to the views of the inflated
 * layout. The constructor looks up each id under the root view, casts the view to the field's type
 * and stores it in the activity. The five clickable views also get debouncing listeners that
 * forward to onViewClicked. unbind reverses all of this and may be called only once.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity activity;

  /**
   * The clickable views are kept here so unbind can remove their listeners after it has cleared
   * the activity's own fields.
   */
  private View homeView;
  private View releaseView;
  private View findView;
  private View myView;
  private View groupView;

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity activity, View view) {
    this.activity = activity;

    // The quoted description names the field and method, so a missing id or wrong view type
    // produces an error that says which binding failed.
    View homeItem = Utils.findRequiredView(view, R.id.rb_home, "field 'rbHome' and method 'onViewClicked'");
    activity.rbHome = Utils.castView(homeItem, R.id.rb_home, "field 'rbHome'", TextView.class);
    homeView = homeItem;
    // DebouncingOnClickListener ignores clicks that arrive too soon after a handled one, so a
    // quick double tap does not start two navigations.
    homeItem.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    // rb_message is bound as a field only and gets no listener, matching its absence from the
    // activity's @OnClick list.
    activity.rbMessage = Utils.findRequiredViewAsType(view, R.id.rb_message, "field 'rbMessage'", TextView.class);

    View releaseItem = Utils.findRequiredView(view, R.id.rb_release, "field 'rbRelease' and method 'onViewClicked'");
    activity.rbRelease = Utils.castView(releaseItem, R.id.rb_release, "field 'rbRelease'", ImageButton.class);
    releaseView = releaseItem;
    releaseItem.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });

    View findItem = Utils.findRequiredView(view, R.id.rb_find, "field 'rbFind' and method 'onViewClicked'");
    activity.rbFind = Utils.castView(findItem, R.id.rb_find, "field 'rbFind'", TextView.class);
    findView = findItem;
    findItem.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });

    View myItem = Utils.findRequiredView(view, R.id.rb_my, "field 'rbMy' and method 'onViewClicked'");
    activity.rbMy = Utils.castView(myItem, R.id.rb_my, "field 'rbMy'", TextView.class);
    myView = myItem;
    myItem.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });

    // rgMain and recyMessage are plain field bindings with no click handling.
    activity.rgMain = Utils.findRequiredViewAsType(view, R.id.rg_main, "field 'rgMain'", LinearLayout.class);
    activity.recyMessage = Utils.findRequiredViewAsType(view, R.id.recy_message, "field 'recyMessage'", RecyclerView.class);

    View groupItem = Utils.findRequiredView(view, R.id.txt_group, "field 'txtGroup' and method 'onViewClicked'");
    activity.txtGroup = Utils.castView(groupItem, R.id.txt_group, "field 'txtGroup'", TextView.class);
    groupView = groupItem;
    groupItem.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });

    activity.swipeRefresh = Utils.findRequiredViewAsType(view, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity activity = this.activity;
    // The activity reference is nulled on the first call, so a second call finds null and throws
    // instead of clearing twice.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.rbHome = null;
    activity.rbMessage = null;
    activity.rbRelease = null;
    activity.rbFind = null;
    activity.rbMy = null;
    activity.rgMain = null;
    activity.recyMessage = null;
    activity.txtGroup = null;
    activity.swipeRefresh = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // refers to the activity.
    homeView.setOnClickListener(null);
    homeView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
    findView.setOnClickListener(null);
    findView = null;
    myView.setOnClickListener(null);
    myView = null;
    groupView.setOnClickListener(null);
    groupView = null;
  }
}
