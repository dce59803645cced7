/*
 * Shows each organization as a plain name row, with the row layout's checkbox hidden.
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

import java.util.List;

public class FounderListAdapter extends MyBaseAdapter {
    public FounderListAdapter(Context mContext, List mList) {
        super(mContext, mList);
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_founder_list;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent, ViewHolder holder) {
        // The layout is shared with the selectable lists, so its checkbox must be hidden here.
        CheckBox checkBox = holder.obtainView(itemView, R.id.cb_check);
        checkBox.setVisibility(View.GONE);

        TextView tv_name = holder.obtainView(itemView, R.id.tv_name);

        // Every list item must be an OrganizeListBean, or this cast fails.
        OrganizeListBean organizeBean = (OrganizeListBean) getItem(position);
        tv_name.setText(organizeBean.getOrganize().getOrg_name());
        return itemView;
    }

}
