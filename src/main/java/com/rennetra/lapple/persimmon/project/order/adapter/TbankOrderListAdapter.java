/*
 * Binds OrderDetailBean orders into RecyclerView rows showing creation time, the old man's name, a
 * status label, the total amount and an image loaded by Glide. The order's state code decides
 * whether the footer with two action buttons is shown and what those buttons say. Both buttons
 * report to one listener with the row position, so the listener has to tell them apart by the view
 * it receives.
 */
package com.rennetra.lapple.persimmon.project.order.adapter;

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

public class TbankOrderListAdapter extends CommonAdapter<OrderDetailBean> {

    private OnItemBtnClickListener onItemBtnClickListener;

    public TbankOrderListAdapter(Context context, int layoutId, List<OrderDetailBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final OrderDetailBean bean, final int position) {
        //数据初始化
        holder.setText(R.id.tv_time, TimeUtil.stampToDate("" + bean.getCreate_datetime(), "yyyy-MM-dd HH:mm:ss"));
        holder.setText(R.id.tv_ordername, "时间银行");
        holder.setText(R.id.tv_username, bean.getOldman().getName());
        // The title shows the status text, while the footer logic below switches on the separate
        // state code.
        holder.setText(R.id.tv_title, bean.getStatus());
        holder.setText(R.id.tv_price, "￥" + bean.getAmount_total());

        Glide.with(mContext).load(bean.getOrder_avatar_url()).asBitmap().centerCrop().into((ImageView) holder.getView(R.id.iv_pic));
        //板块显示隐藏
        switch (bean.getState()) {
            // pay_waiting and fail_verify make the left button visible again because a recycled
            // row may have hidden it in the serving case; a null state code makes the string
            // switch throw NullPointerException.
            case "pay_waiting":
                holder.setVisible(R.id.tv_leftbt, true);
                holder.setText(R.id.tv_leftbt, "取消订单");
                holder.setText(R.id.tv_rightbt, "付款");
                holder.setVisible(R.id.rl_foot, true);
                break;
            case "verify_waiting":
                holder.setVisible(R.id.rl_foot, false);
                break;
            // While serving, only the right button is shown, labelled for viewing progress.
            case "serving":
                holder.setVisible(R.id.tv_leftbt, false);
                holder.setText(R.id.tv_rightbt, "查看进程");
                holder.setVisible(R.id.rl_foot, true);
                break;
            case "fail_verify":
                holder.setVisible(R.id.tv_leftbt, true);
                holder.setText(R.id.tv_leftbt, "退款");
                holder.setText(R.id.tv_rightbt, "重新审核");
                holder.setVisible(R.id.rl_foot, true);
                break;
            // done, cancel, refunding and refund_waiting, like verify_waiting, hide the whole
            // footer, so neither button can be tapped.
            case "done":
                holder.setVisible(R.id.rl_foot, false);
                break;
            case "cancel":
                holder.setVisible(R.id.rl_foot, false);
                break;
            case "refunding":
                holder.setVisible(R.id.rl_foot, false);
                break;
            case "refund_waiting":
                holder.setVisible(R.id.rl_foot, false);
                break;
        }
        // Both buttons share one callback that gets the clicked view, so the receiver can check
        // its id, and a tap does nothing while no listener is set.
        holder.getView(R.id.tv_leftbt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemBtnClickListener != null) {
                    onItemBtnClickListener.onItemBtnClick(v, position);
                }
            }
        });

        holder.getView(R.id.tv_rightbt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemBtnClickListener != null) {
                    onItemBtnClickListener.onItemBtnClick(v, position);
                }
            }
        });
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }
}
