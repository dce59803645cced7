/*
 * Fills the rows of a list of OldmanBean items, each with a detail section that expands and
 * collapses when the detail label is tapped. A row's expanded state is kept in the bean's show
 * flag, not in the view, so a recycled row is laid out again from the item it is bound to. Taps on
 * the name are passed with the row position to a listener set through setOnItemBtnClickListener.
 */
package com.rennetra.lapple.persimmon.project.order.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.MyBaseAdapter;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.order.model.OldmanBean;

import java.util.List;

public class OldManListAdapter extends MyBaseAdapter {
    public OldManListAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * Receives taps on the name; while it is null those taps are ignored.
     */
    OnItemBtnClickListener onItemBtnClickListener;

    @Override
    public int itemLayoutRes() {
        return R.layout.item_expand_child_oldman;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        holder.obtainView(convertView, R.id.rl_title);
        final View ll_info = holder.obtainView(convertView, R.id.ll_info);
        ll_info.setVisibility(View.GONE);
        final TextView tv_detail = (TextView) holder.obtainView(convertView, R.id.tv_detail);
        final TextView tvName = (TextView) holder.obtainView(convertView, R.id.tv_name);
        TextView tvSex = (TextView) holder.obtainView(convertView, R.id.tv_sex);
        TextView tvAge = (TextView) holder.obtainView(convertView, R.id.tv_age);
        TextView tvState = (TextView) holder.obtainView(convertView, R.id.tv_state);
        TextView tvOf = (TextView) holder.obtainView(convertView, R.id.tv_of);
        TextView tvLocation = (TextView) holder.obtainView(convertView, R.id.tv_location);
        final OldmanBean item = (OldmanBean) getItem(position);

        // Visibility and arrow icon are set from the bean on every bind, because convertView may
        // come from another row in a different state; expanded rows show iv_top and collapsed rows
        // show iv_bottom.
        if (item.isShow()) ll_info.setVisibility(View.VISIBLE);
        else ll_info.setVisibility(View.GONE);
        tv_detail.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(item.isShow() ? R.mipmap.iv_top : R.mipmap.iv_bottom), null);

        tvName.setText(item.getName());
        // A sex code of 1 shows the male label, and every other value, 0 included, shows the
        // female label.
        tvSex.setText("性别：" + (item.getSex() == 1 ? "男" : "女"));
        tvAge.setText("年龄：" + item.getAge());
        tvState.setText("体征状态：" + item.getBody_signs());
        tvOf.setText("所属养老院：" + item.getGer_name());
        tvLocation.setText("床位：" + item.getBed());

        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first so the state survives scrolling; the view is then
                // toggled from its current visibility, which matches the old flag because the bind
                // set it from that flag.
                item.setShow(!item.isShow());
                if (ll_info.getVisibility() == View.VISIBLE) {
                    ll_info.setVisibility(View.GONE);
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.iv_bottom);
                    tv_detail.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    ll_info.setVisibility(View.VISIBLE);
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.iv_top);
                    tv_detail.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
            }
        });
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed is the one captured when this row was bound.
                if (onItemBtnClickListener != null) {
                    onItemBtnClickListener.onItemBtnClick(v, position);
                }
            }
        });
        return convertView;
    }
    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }

}
