/*
 * Connects the views of one inflated post row to the fields of a SearchWbAdapter.PostHolder, and
 * later detaches them. The constructor runs when PostHolder calls ButterKnife.bind. It finds each
 * field's view by id inside the row and stores it on the holder. unbind breaks the link and nulls
 * every field again. The two must run in that order, and unbind can succeed only once per binding
 * object.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class SearchWbAdapter$PostHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. It is set in the constructor and nulled by unbind, and
     * that null is how a later unbind call detects that the bindings are already cleared.
     */
    private SearchWbAdapter.PostHolder target;

    @UiThread
    public SearchWbAdapter$PostHolder_ViewBinding(SearchWbAdapter.PostHolder target, View source) {
        this.target = target;

        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUsername'", TextView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.txtForm = Utils.findRequiredViewAsType(source, R.id.txt_form, "field 'txtForm'", TextView.class);
        target.txtWbContent = Utils.findRequiredViewAsType(source, R.id.txt_wb_content, "field 'txtWbContent'", TextView.class);
        // gridImg and gridReportImg are typed as RecyclerView, so the layout must use a
        // RecyclerView or a subclass for these two ids.
        target.gridImg = Utils.findRequiredViewAsType(source, R.id.grid_img, "field 'gridImg'", RecyclerView.class);
        target.txtReportNewcontent = Utils.findRequiredViewAsType(source, R.id.txt_report_newcontent, "field 'txtReportNewcontent'", TextView.class);
        target.txtReportContent = Utils.findRequiredViewAsType(source, R.id.txt_report_content, "field 'txtReportContent'", TextView.class);
        target.gridReportImg = Utils.findRequiredViewAsType(source, R.id.grid_report_img, "field 'gridReportImg'", RecyclerView.class);
        target.layoutReport = Utils.findRequiredViewAsType(source, R.id.layout_report, "field 'layoutReport'", LinearLayout.class);
        target.linearReport = Utils.findRequiredViewAsType(source, R.id.linear_report, "field 'linearReport'", LinearLayout.class);
        target.layoutFeed = Utils.findRequiredViewAsType(source, R.id.layout_feed, "field 'layoutFeed'", LinearLayout.class);
        target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
        // radioColl must be a RadioButton in the layout. SearchWbAdapter only toggles its
        // visibility.
        target.radioColl = Utils.findRequiredViewAsType(source, R.id.radio_coll, "field 'radioColl'", RadioButton.class);
        target.txtReport = Utils.findRequiredViewAsType(source, R.id.txt_report, "field 'txtReport'", TextView.class);
        target.txtEvaluate = Utils.findRequiredViewAsType(source, R.id.txt_evaluate, "field 'txtEvaluate'", TextView.class);
        target.linearEvaluate = Utils.findRequiredViewAsType(source, R.id.linear_evaluate, "field 'linearEvaluate'", LinearLayout.class);
        target.txtLike = Utils.findRequiredViewAsType(source, R.id.txt_like, "field 'txtLike'", TextView.class);
        target.linearLike = Utils.findRequiredViewAsType(source, R.id.linear_like, "field 'linearLike'", LinearLayout.class);
        target.linearUser = Utils.findRequiredViewAsType(source, R.id.linear_user, "field 'linearUser'", LinearLayout.class);
        target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchWbAdapter.PostHolder target = this.target;
        // Copying target to a local and nulling the field before clearing the views makes a second
        // unbind find null and throw, instead of clearing the same holder twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the holder no longer references the row's views, and any code
        // reading these fields later sees null.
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
    }
}
