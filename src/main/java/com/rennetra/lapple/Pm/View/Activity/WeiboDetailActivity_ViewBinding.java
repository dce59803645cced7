/*
 * Binds WeiboDetailActivity's view fields to views looked up by id in a source view, and routes
 * taps on four of them to its onViewClicked. The constructor finds each required view, checks its
 * type and assigns it to the target. For the back button and the user, repost and evaluate rows it
 * also installs a debouncing click listener and keeps the view so unbind can remove that listener.
 * unbind reverses this: it clears the target reference first, then every bound field, then the
 * four listeners.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

/**
 * Holds the activity until unbind; a null value marks the binding as already cleared.
 */
public class WeiboDetailActivity_ViewBinding implements Unbinder {
    private WeiboDetailActivity target;

    /**
     * Views that got click listeners, kept only so unbind can detach them.
     */
    private View btnBackView;
    private View linearUserView;
    private View linearReportView;
    private View linearEvaluateView;

    /**
     * Runs on the UI thread. Each lookup throws if the id is missing from source or the view has
     * another type, and names the field in the message, so a layout lacking one of these ids fails
     * at bind time.
     */
    @UiThread
    public WeiboDetailActivity_ViewBinding(WeiboDetailActivity target, View source) {
        this.target = target;

        View backView = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(backView, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        btnBackView = backView;
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
        // handled, then forwards the clicked view to onViewClicked, which switches on its id.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Fields without click handlers are found and cast in one call.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.toolbarLift = Utils.findRequiredViewAsType(source, R.id.toolbar_lift, "field 'toolbarLift'", RelativeLayout.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUsername'", TextView.class);
        target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.txtForm = Utils.findRequiredViewAsType(source, R.id.txt_form, "field 'txtForm'", TextView.class);
        View userView = Utils.findRequiredView(source, R.id.linear_user, "field 'linearUser' and method 'onViewClicked'");
        target.linearUser = Utils.castView(userView, R.id.linear_user, "field 'linearUser'", LinearLayout.class);
        linearUserView = userView;
        // Same pattern as the back button; all four clickable views share onViewClicked.
        userView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.txtWbContent = Utils.findRequiredViewAsType(source, R.id.txt_wb_content, "field 'txtWbContent'", TextView.class);
        target.gridImg = Utils.findRequiredViewAsType(source, R.id.grid_img, "field 'gridImg'", RecyclerView.class);
        target.txtReportNewcontent = Utils.findRequiredViewAsType(source, R.id.txt_report_newcontent, "field 'txtReportNewcontent'", TextView.class);
        target.txtReportContent = Utils.findRequiredViewAsType(source, R.id.txt_report_content, "field 'txtReportContent'", TextView.class);
        target.gridReportImg = Utils.findRequiredViewAsType(source, R.id.grid_report_img, "field 'gridReportImg'", RecyclerView.class);
        target.layoutStore = Utils.findRequiredViewAsType(source, R.id.layout_store, "field 'layoutStore'", LinearLayout.class);
        target.tabStore = Utils.findRequiredViewAsType(source, R.id.tab_store, "field 'tabStore'", TabLayout.class);
        target.vpagerStore = Utils.findRequiredViewAsType(source, R.id.vpager_store, "field 'vpagerStore'", ViewPager.class);
        target.txtReport = Utils.findRequiredViewAsType(source, R.id.txt_report, "field 'txtReport'", TextView.class);
        View reportView = Utils.findRequiredView(source, R.id.linear_report, "field 'linearReport' and method 'onViewClicked'");
        target.linearReport = Utils.castView(reportView, R.id.linear_report, "field 'linearReport'", LinearLayout.class);
        linearReportView = reportView;
        reportView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.txtEvaluate = Utils.findRequiredViewAsType(source, R.id.txt_evaluate, "field 'txtEvaluate'", TextView.class);
        View evaluateView = Utils.findRequiredView(source, R.id.linear_evaluate, "field 'linearEvaluate' and method 'onViewClicked'");
        target.linearEvaluate = Utils.castView(evaluateView, R.id.linear_evaluate, "field 'linearEvaluate'", LinearLayout.class);
        linearEvaluateView = evaluateView;
        evaluateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
        target.txtLike = Utils.findRequiredViewAsType(source, R.id.txt_like, "field 'txtLike'", TextView.class);
        target.linearLike = Utils.findRequiredViewAsType(source, R.id.linear_like, "field 'linearLike'", LinearLayout.class);
        target.layoutFeed = Utils.findRequiredViewAsType(source, R.id.layout_feed, "field 'layoutFeed'", LinearLayout.class);
        target.layoutReport = Utils.findRequiredViewAsType(source, R.id.layout_report, "field 'layoutReport'", LinearLayout.class);
        target.imgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'imgOne'", ImageView.class);
        target.frameImg = Utils.findRequiredViewAsType(source, R.id.frame_img, "field 'frameImg'", FrameLayout.class);
        target.imgReportOne = Utils.findRequiredViewAsType(source, R.id.img_report_one, "field 'imgReportOne'", ImageView.class);
        target.frameReportimg = Utils.findRequiredViewAsType(source, R.id.frame_reportimg, "field 'frameReportimg'", FrameLayout.class);
    }

    /**
     * A second call throws, since the first call clears the target.
     */
    @Override
    @CallSuper
    public void unbind() {
        WeiboDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before any field, so the binding counts as cleared as soon as
        // unbind starts.
        this.target = null;

        // Nulling the fields drops the activity's references to the bound views.
        target.btnBack = null;
        target.txtTitle = null;
        target.toolbarLift = null;
        target.imgHead = null;
        target.txtUsername = null;
        target.txtType = null;
        target.txtTime = null;
        target.txtForm = null;
        target.linearUser = null;
        target.txtWbContent = null;
        target.gridImg = null;
        target.txtReportNewcontent = null;
        target.txtReportContent = null;
        target.gridReportImg = null;
        target.layoutStore = null;
        target.tabStore = null;
        target.vpagerStore = null;
        target.txtReport = null;
        target.linearReport = null;
        target.txtEvaluate = null;
        target.linearEvaluate = null;
        target.imgLike = null;
        target.txtLike = null;
        target.linearLike = null;
        target.layoutFeed = null;
        target.layoutReport = null;
        target.imgOne = null;
        target.frameImg = null;
        target.imgReportOne = null;
        target.frameReportimg = null;

        // Removing the listeners means the views no longer hold the anonymous listeners, which
        // capture the activity.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        linearUserView.setOnClickListener(null);
        linearUserView = null;
        linearReportView.setOnClickListener(null);
        linearReportView = null;
        linearEvaluateView.setOnClickListener(null);
        linearEvaluateView = null;
    }
}
