/*
 * Connects FindActivity's annotated fields to views in its layout and routes clicks on six views
 * to onViewClicked. The constructor looks up each id in the given root, casts it to the field's
 * type and stores it on the target. Views that take clicks are also kept in private fields. unbind
 * reverses this: it drops the target, clears the target's view fields and removes the click
 * listeners through the kept references, so a second call throws.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.Pm.View.CustomView.MyGridView;
import com.rennetra.lapple.Pm.View.CustomView.SimpleImageBanner;
import com.rennetra.lapple.R;

public class FindActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null value here as a repeated call.
   */
  private FindActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view; the same holds for the five
   * fields below.
   */
  private View viewTxtSearch;

  private View viewTxtPepole;

  private View viewTxtGroup;

  private View viewTxtTopic;

  private View viewTxtBlank;

  private View viewImgBlank4;

  @UiThread
  public FindActivity_ViewBinding(final FindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with a message naming the field, if the id is absent or the
    // view has another type, so a layout mismatch surfaces at bind time rather than as a later
    // null.
    target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", TextView.class);
    target.rbMessage = Utils.findRequiredViewAsType(source, R.id.rb_message, "field 'rbMessage'", TextView.class);
    target.rbRelease = Utils.findRequiredViewAsType(source, R.id.rb_release, "field 'rbRelease'", ImageButton.class);
    target.rbFind = Utils.findRequiredViewAsType(source, R.id.rb_find, "field 'rbFind'", TextView.class);
    target.rbMy = Utils.findRequiredViewAsType(source, R.id.rb_my, "field 'rbMy'", TextView.class);
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", LinearLayout.class);
    // Clickable views are fetched untyped first so the same View can be cast for the field, stored
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.txt_search, "field 'txtSearch' and method 'onViewClicked'");
    target.txtSearch = Utils.castView(view, R.id.txt_search, "field 'txtSearch'", TextView.class);
    viewTxtSearch = view;
    // DebouncingOnClickListener ignores further clicks on any view using it until the main thread
    // runs its next posted task, then forwards the view to onViewClicked, which tells the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", SimpleImageBanner.class);
    view = Utils.findRequiredView(source, R.id.txt_pepole, "field 'txtPepole' and method 'onViewClicked'");
    target.txtPepole = Utils.castView(view, R.id.txt_pepole, "field 'txtPepole'", TextView.class);
    viewTxtPepole = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_group, "field 'txtGroup' and method 'onViewClicked'");
    target.txtGroup = Utils.castView(view, R.id.txt_group, "field 'txtGroup'", TextView.class);
    viewTxtGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_topic, "field 'txtTopic' and method 'onViewClicked'");
    target.txtTopic = Utils.castView(view, R.id.txt_topic, "field 'txtTopic'", TextView.class);
    viewTxtTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_blank, "field 'txtBlank' and method 'onViewClicked'");
    target.txtBlank = Utils.castView(view, R.id.txt_blank, "field 'txtBlank'", TextView.class);
    viewTxtBlank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The grid, the list and the first three images take no clicks, so they are only looked up and
    // cast.
    target.girdSearch = Utils.findRequiredViewAsType(source, R.id.gird_search, "field 'girdSearch'", MyGridView.class);
    target.recySearch = Utils.findRequiredViewAsType(source, R.id.recy_search, "field 'recySearch'", RecyclerView.class);
    target.imgBlank1 = Utils.findRequiredViewAsType(source, R.id.img_blank1, "field 'imgBlank1'", ImageView.class);
    target.imgBlank2 = Utils.findRequiredViewAsType(source, R.id.img_blank2, "field 'imgBlank2'", ImageView.class);
    target.imgBlank3 = Utils.findRequiredViewAsType(source, R.id.img_blank3, "field 'imgBlank3'", ImageView.class);
    // img_blank4 is the only image view here that gets a click listener.
    view = Utils.findRequiredView(source, R.id.img_blank4, "field 'imgBlank4' and method 'onViewClicked'");
    target.imgBlank4 = Utils.castView(view, R.id.img_blank4, "field 'imgBlank4'", ImageView.class);
    viewImgBlank4 = view;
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
    FindActivity target = this.target;
    // The target reference is cleared right after this check, so any later call trips it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.rbHome = null;
    target.rbMessage = null;
    target.rbRelease = null;
    target.rbFind = null;
    target.rbMy = null;
    target.rgMain = null;
    target.txtSearch = null;
    target.convenientBanner = null;
    target.txtPepole = null;
    target.txtGroup = null;
    target.txtTopic = null;
    target.txtBlank = null;
    target.girdSearch = null;
    target.recySearch = null;
    target.imgBlank1 = null;
    target.imgBlank2 = null;
    target.imgBlank3 = null;
    target.imgBlank4 = null;

    // Listeners are removed as well because each anonymous listener holds the target.
    viewTxtSearch.setOnClickListener(null);
    viewTxtSearch = null;
    viewTxtPepole.setOnClickListener(null);
    viewTxtPepole = null;
    viewTxtGroup.setOnClickListener(null);
    viewTxtGroup = null;
    viewTxtTopic.setOnClickListener(null);
    viewTxtTopic = null;
    viewTxtBlank.setOnClickListener(null);
    viewTxtBlank = null;
    viewImgBlank4.setOnClickListener(null);
    viewImgBlank4 = null;
  }
}
