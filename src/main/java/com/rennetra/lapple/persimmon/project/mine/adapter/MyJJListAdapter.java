/*
 * Fills a ListView row in the item_myjj_list layout through MyBaseAdapter with an organization's
 * avatar and name. Both come from getOrganize() on the OrganizeListBean at that position.
 */
package com.rennetra.lapple.persimmon.project.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.MyBaseAdapter;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeListBean;
import com.rennetra.lapple.persimmon.weight.RoundImageView;

import java.util.List;

public class MyJJListAdapter extends MyBaseAdapter {
    public MyJJListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_myjj_list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        // mList is held by the base class as raw objects, so every element must be an
        // OrganizeListBean or this cast fails.
        OrganizeListBean organizeListBean = (OrganizeListBean) mList.get(position);
        // The views are looked up through the base class's holder inside the given convertView,
        // not inflated here.
        RoundImageView iv_header = (RoundImageView) holder.obtainView(convertView, R.id.iv_header);
        TextView tv_name = (TextView) holder.obtainView(convertView, R.id.tv_name);
        Glide.with(mContext)
                .load(organizeListBean.getOrganize().getAvatar_url())
                .asBitmap()
                .centerCrop()
                .into(iv_header);
        tv_name.setText(organizeListBean.getOrganize().getOrg_name());
        // The same view that was passed in is returned, now with its children filled in.
        return convertView;
    }
}
