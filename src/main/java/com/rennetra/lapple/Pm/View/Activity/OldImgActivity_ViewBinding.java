/*
 * Connects an OldImgActivity to its layout: the constructor looks up five required views by id in
 * the source hierarchy, assigns them to the activity's fields and routes back-button clicks to
 * onViewClicked(), and unbind() reverses all of this. Utils.findRequiredView and its typed
 * variants throw if an id is missing or the view is of the wrong class, so the layout must contain
 * every listed id.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class OldImgActivity_ViewBinding implements Unbinder {
  private OldImgActivity target;

  private View btnBackView;

  @UiThread
  public OldImgActivity_ViewBinding(final OldImgActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    // Kept so unbind() can detach the click listener after the activity's field has been cleared.
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtErrpr = Utils.findRequiredViewAsType(source, R.id.txt_errpr, "field 'txtErrpr'", TextView.class);
    target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", LinearLayout.class);
    target.recyImg = Utils.findRequiredViewAsType(source, R.id.recy_img, "field 'recyImg'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldImgActivity target = this.target;
    // unbind() works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtTitle = null;
    target.txtErrpr = null;
    target.viewEmpty = null;
    target.recyImg = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
