/*
 * Lists organizations as rows with a checkbox bound to each item's isChecked flag. A tap on the
 * row toggles the box and reports the tap to a caller-supplied OnItemCheckBoxClickListener. The
 * item binding and click handling match the friend list, but the items here are OrganizeListBean.
 */
package com.rennetra.lapple.persimmon.project.release.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.MyBaseAdapter;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeListBean;
import com.rennetra.lapple.persimmon.listener.OnItemCheckBoxClickListener;

import java.util.List;

public class IndicatorExpandableListAdapter extends MyBaseAdapter {
    public IndicatorExpandableListAdapter(Context mContext, List mList) {
        super(mContext, mList);
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_founder_list;
    }

    @Override
    public View getView(final int position, final View itemView, ViewGroup parent, ViewHolder holder) {
        // The row, not the checkbox, handles the tap.
        View ll_item = holder.obtainView(itemView, R.id.ll_item);

        final CheckBox cb_check = holder.obtainView(itemView, R.id.cb_check);
        cb_check.setVisibility(View.VISIBLE);

        TextView tv_name = holder.obtainView(itemView, R.id.tv_name);

        // Items must be OrganizeListBean.
        OrganizeListBean organizeBean  = (OrganizeListBean) getItem(position);
        // Direct taps on the checkbox are disabled, so only the row's click changes it.
        cb_check.setClickable(false);
        // Reapplied on each bind because convert views are reused.
        cb_check.setChecked(organizeBean.isChecked());
        tv_name.setText(organizeBean.getOrganize().getOrg_name());

        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取反
                cb_check.setChecked(!cb_check.isChecked());
                // Called after the toggle, so the third argument is the pre-tap state; an
                // unchecked box that becomes checked reports false.
                onItemCheckBoxClickListener.onItemCheckBoxClick(cb_check, position, !cb_check.isChecked());
            }
        });

        return itemView;
    }

    /**
     * The click handler uses this without a null check, so it must be set before any row is
     * tapped.
     */
    OnItemCheckBoxClickListener onItemCheckBoxClickListener;

    public void setOnItemCheckBoxClickListener(OnItemCheckBoxClickListener onItemCheckBoxClickListener) {
        this.onItemCheckBoxClickListener = onItemCheckBoxClickListener;
    }

}
