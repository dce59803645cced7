/*
 * Lists reminder options, each showing its name beside a circle tinted with the option's colour,
 * and draws a blue ring on the row whose name equals the remind string given at construction.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.MyBaseAdapter;
import com.rennetra.lapple.persimmon.bean.organize.RemindListReturnBean;

import java.util.List;

public class RemindListAdapter extends MyBaseAdapter {
    private String remind;

    public RemindListAdapter(Context context, List list,String remind) {
        super(context, list);
        this.remind = remind;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tv_itemsign = holder.obtainView(convertView, R.id.tv_itemsign);
        TextView tv_circle = holder.obtainView(convertView, R.id.tv_circle);
        TextView tv_ring = holder.obtainView(convertView, R.id.tv_ring);
        // mutate gives this circle its own drawable state, so tinting it leaves other rows'
        // circles unchanged.
        GradientDrawable drawable = (GradientDrawable) tv_circle.getBackground().mutate();
        RemindListReturnBean.RemindListBean remindListBean = (RemindListReturnBean.RemindListBean) getItem(position);
        tv_itemsign.setText(remindListBean.getName());
        // The hex value arrives without its #, so FF8800 becomes #FF8800 before parsing.
        drawable.setColor(Color.parseColor("#"+remindListBean.getColor_hex()));
        if (remind.equals(remindListBean.getName())){
            tv_ring.setBackgroundResource(R.drawable.ring_blue);
        } else {
            // Clearing to 0 removes a ring left on a recycled row by an earlier match.
            tv_ring.setBackgroundResource(0);
        }
        return convertView;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_remindlist;
    }

}
