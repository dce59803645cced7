/*
 * Binds each invitation entry into a list row showing the inviting user's name, the intro text and
 * a button label chosen from the entry's state, then forwards button taps with the row position to
 * one listener set from outside. The listener may be set or replaced at any time, because each tap
 * reads the field when it happens rather than when the row is bound.
 */
package com.rennetra.lapple.persimmon.project.guide.adapter;

import android.content.Context;
import android.view.View;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.msg.InviteApplyListBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 邀请我的列表适配器
 */

public class InvitedmeListAdapter extends CommonAdapter<InviteApplyListBean> {
    /**
     * 监听器
     */
    private OnItemBtnClickListener onItemBtnClickListener;

    public InvitedmeListAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    /**
     * 对item中的控件进行设值
     */
    @Override
    protected void convert(ViewHolder holder, InviteApplyListBean bean, final int position) {
        holder.setText(R.id.name, bean.getUser().getUser_name());
        holder.setText(R.id.text, bean.getIntro());
        // A state that matches none of these four cases changes nothing, so the button keeps
        // whatever text the recycled row or the layout already had.
        switch (bean.getState()) {
            case "pending":
                holder.setText(R.id.bt, "加入");
                break;
            case "agreed":
                holder.setText(R.id.bt, "已加入");
                break;
            case "refused":
                holder.setText(R.id.bt, "已拒绝");
                break;
            case "ignored":
                holder.setText(R.id.bt, "已忽略");
                break;
        }

        //处理点击事件  将事件的位置position传递回去
        holder.setOnClickListener(R.id.bt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any listener has been set does nothing.
                if (onItemBtnClickListener != null) {
                    onItemBtnClickListener.onItemBtnClick(v, position);
                }
            }
        });
    }

    /**
     * 处理控件的点击的接口函数
     *
     * @param onItemBtnClickListener
     */
    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }
}
