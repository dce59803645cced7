/*
 * Renders order rows with a formatted creation time, a fixed order name, the person's name from
 * getOldman(), a price with a currency prefix, a Glide-loaded picture, and a status title. It
 * forwards taps on the whole row to an optional OnItemBtnClickListener.
 */
package com.rennetra.lapple.persimmon.project.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.order.OrderDetailBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SettingOrderListAdapter extends CommonAdapter<OrderDetailBean>{

    /**
     * Optional: a null value only means row taps are ignored.
     */
    private OnItemBtnClickListener onItemBtnClickListener;

    public SettingOrderListAdapter(Context context, int layoutId, List<OrderDetailBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final OrderDetailBean orderDetailBean, final int position) {
        // The creation time is formatted as "yyyy-MM-dd HH:mm:ss" from its string form.
        holder.setText(R.id.tv_time, TimeUtil.stampToDate(""+orderDetailBean.getCreate_datetime(),"yyyy-MM-dd HH:mm:ss"));
        holder.setText(R.id.tv_ordername,"时间银行");
        holder.setText(R.id.tv_username,orderDetailBean.getOldman().getName());
        // The amount is appended after "￥" with no formatting, so 25.5 is shown as "￥25.5".
        holder.setText(R.id.tv_price,"￥"+orderDetailBean.getAmount_total());
        Glide.with(mContext)
                .load(orderDetailBean.getOrder_avatar_url())
                .asBitmap()
                .centerCrop()
                .into((ImageView) holder.getView(R.id.iv_pic));
        // The footer is hidden on every bind, so no row in this list shows it, even after
        // recycling.
        holder.setVisible(R.id.rl_foot,false);
        // The tv_title view shows the order's status value directly.
        holder.setText(R.id.tv_title,orderDetailBean.getStatus());
        holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check means taps do nothing until a listener has been set.
                if (onItemBtnClickListener!=null)
                    onItemBtnClickListener.onItemBtnClick(v,position);
            }
        });
    }


    public  void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener){
        this.onItemBtnClickListener = onItemBtnClickListener;
    }
}
