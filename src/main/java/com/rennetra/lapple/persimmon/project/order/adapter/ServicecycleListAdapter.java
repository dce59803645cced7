/*
 * Shows each ServeDurationBean in a list row as its name beside a circle whose fill colour comes
 * from the bean's hex colour code.
 */
package com.rennetra.lapple.persimmon.project.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.MyBaseAdapter;
import com.rennetra.lapple.persimmon.bean.order.ServeDurationBean;

import java.util.List;

public class ServicecycleListAdapter extends MyBaseAdapter {
    public ServicecycleListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_servicecycle;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tvItemSign = (TextView) holder.obtainView(convertView, R.id.tv_itemsign);
        TextView tvCircle = (TextView) holder.obtainView(convertView, R.id.tv_circle);
        // mutate gives this view its own drawable state, so recolouring it leaves the circles of
        // other rows sharing the same background untouched.
        GradientDrawable gd=(GradientDrawable) tvCircle.getBackground().mutate();
        ServeDurationBean item = (ServeDurationBean) getItem(position);
        tvItemSign.setText(item.getName());
        // The hex code is stored without a hash, so FF8800 becomes #FF8800; a string parseColor
        // cannot read makes it throw IllegalArgumentException.
        gd.setColor(Color.parseColor("#"+item.getColor_hex()));
        return convertView;
    }
}
