/*
 * Looks up each view field of a post row holder in the inflated row by resource id and assigns it,
 * so the adapter can fill the row; unbind later sets every one of those fields back to null. The
 * constructor, called through ButterKnife.bind in the holder, must run first. Unbind can run only
 * once per binding object, because it clears the stored holder before releasing the views.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class HomeWbApdater$WeiboHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  private HomeWbApdater.WeiboHolder target;

  @UiThread
  public HomeWbApdater$WeiboHolder_ViewBinding(HomeWbApdater.WeiboHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception quoting the field description if the id is missing from the
    // layout or holds a view of another type. A layout change that drops or retypes one of these
    // ids therefore fails when the row is created, not when the view is first used.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUsername'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtForm = Utils.findRequiredViewAsType(source, R.id.txt_form, "field 'txtForm'", TextView.class);
    target.txtWbContent = Utils.findRequiredViewAsType(source, R.id.txt_wb_content, "field 'txtWbContent'", TextView.class);
    // Both image grids, this one and gridReportImg below, are RecyclerViews; the adapter gives
    // them a layout manager and an adapter on every bind.
    target.gridImg = Utils.findRequiredViewAsType(source, R.id.grid_img, "field 'gridImg'", RecyclerView.class);
    target.txtReportNewcontent = Utils.findRequiredViewAsType(source, R.id.txt_report_newcontent, "field 'txtReportNewcontent'", TextView.class);
    target.txtReportContent = Utils.findRequiredViewAsType(source, R.id.txt_report_content, "field 'txtReportContent'", TextView.class);
    target.gridReportImg = Utils.findRequiredViewAsType(source, R.id.grid_report_img, "field 'gridReportImg'", RecyclerView.class);
    target.layoutReport = Utils.findRequiredViewAsType(source, R.id.layout_report, "field 'layoutReport'", LinearLayout.class);
    target.linearReport = Utils.findRequiredViewAsType(source, R.id.linear_report, "field 'linearReport'", LinearLayout.class);
    target.layoutFeed = Utils.findRequiredViewAsType(source, R.id.layout_feed, "field 'layoutFeed'", LinearLayout.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
    target.radioColl = Utils.findRequiredViewAsType(source, R.id.radio_coll, "field 'radioColl'", RadioButton.class);
    target.txtReport = Utils.findRequiredViewAsType(source, R.id.txt_report, "field 'txtReport'", TextView.class);
    target.txtEvaluate = Utils.findRequiredViewAsType(source, R.id.txt_evaluate, "field 'txtEvaluate'", TextView.class);
    target.linearEvaluate = Utils.findRequiredViewAsType(source, R.id.linear_evaluate, "field 'linearEvaluate'", LinearLayout.class);
    target.txtLike = Utils.findRequiredViewAsType(source, R.id.txt_like, "field 'txtLike'", TextView.class);
    target.linearLike = Utils.findRequiredViewAsType(source, R.id.linear_like, "field 'linearLike'", LinearLayout.class);
    target.linearUser = Utils.findRequiredViewAsType(source, R.id.linear_user, "field 'linearUser'", LinearLayout.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
    target.imgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'imgOne'", ImageView.class);
    target.frameImg = Utils.findRequiredViewAsType(source, R.id.frame_img, "field 'frameImg'", FrameLayout.class);
    target.imgReportOne = Utils.findRequiredViewAsType(source, R.id.img_report_one, "field 'imgReportOne'", ImageView.class);
    target.frameReportimg = Utils.findRequiredViewAsType(source, R.id.frame_reportimg, "field 'frameReportimg'", FrameLayout.class);
    // Last field bound; the order of these lookups has no effect, since each one is independent of
    // the others.
    target.layoutReportDetail = Utils.findRequiredViewAsType(source, R.id.layout_report_detail, "field 'layoutReportDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the holder to a local before clearing the field, so the views can still be released
    // after this binding stops referring to the holder.
    HomeWbApdater.WeiboHolder target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the row's views be collected even if the holder object
    // stays reachable; every field assigned in the constructor is cleared here.
    target.imgHead = null;
    target.txtUsername = null;
    target.txtTime = null;
    target.txtForm = null;
    target.txtWbContent = null;
    target.gridImg = null;
    target.txtReportNewcontent = null;
    target.txtReportContent = null;
    target.gridReportImg = null;
    target.layoutReport = null;
    target.linearReport = null;
    target.layoutFeed = null;
    target.txtType = null;
    target.radioColl = null;
    target.txtReport = null;
    target.txtEvaluate = null;
    target.linearEvaluate = null;
    target.txtLike = null;
    target.linearLike = null;
    target.linearUser = null;
    target.imgLike = null;
    target.imgOne = null;
    target.frameImg = null;
    target.imgReportOne = null;
    target.frameReportimg = null;
    target.layoutReportDetail = null;
  }
}
