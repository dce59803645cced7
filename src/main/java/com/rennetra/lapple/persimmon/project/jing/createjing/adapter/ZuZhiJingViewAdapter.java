/*
 * Renders each list entry as a name label whose background and text color show whether the entry
 * is checked. Items are read through getItem and cast to
 * OrganizePropertyListReturnBean.PropertyListBean, so the list passed in must hold only that type.
 */
package com.rennetra.lapple.persimmon.project.jing.createjing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.MyBaseAdapter;
import com.rennetra.lapple.persimmon.bean.organize.OrganizePropertyListReturnBean;

import java.util.List;

public class ZuZhiJingViewAdapter extends MyBaseAdapter {
    public ZuZhiJingViewAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * Returns the mList field itself rather than a copy, so callers that toggle isChecked change
     * what the next getView draws.
     */
    public List getList() {
        return mList;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_mechanism_gridview;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView textView = (TextView) holder.obtainView(convertView, R.id.tv_name);
        // Any other item type in the list throws ClassCastException here.
        OrganizePropertyListReturnBean.PropertyListBean detailBean = (OrganizePropertyListReturnBean.PropertyListBean) getItem(position);
        textView.setText(detailBean.getName());
        // Both branches set the background and the color, so a reused convertView never keeps the
        // other state's look.
        if (detailBean.isChecked) {
            textView.setBackgroundResource(R.drawable.item_mechanismcheck);
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setBackgroundResource(R.drawable.item_mechanism);
            textView.setTextColor(mContext.getResources().getColor(R.color.txt_sixnine));
        }
        return convertView;

    }
}
