/*
 * Wires the five views of a comment row into the fields of a WbCommAdapter.WbCViewHolder when
 * ButterKnife.bind runs in its constructor; unbind later nulls them. Each lookup throws, naming
 * the field, if the id is missing from item_wb_commit or the view has another type.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class WbCommAdapter$WbCViewHolder_ViewBinding implements Unbinder {
    private WbCommAdapter.WbCViewHolder target;

    @UiThread
    public WbCommAdapter$WbCViewHolder_ViewBinding(WbCommAdapter.WbCViewHolder target, View source) {
        this.target = target;

        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.imgPjia = Utils.findRequiredViewAsType(source, R.id.img_pjia, "field 'imgPjia'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WbCommAdapter.WbCViewHolder target = this.target;
        // Nulling target before the fields makes a second unbind call throw instead of clearing
        // the holder again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgHead = null;
        target.txtName = null;
        target.txtContent = null;
        target.txtTime = null;
        target.imgPjia = null;
    }
}
