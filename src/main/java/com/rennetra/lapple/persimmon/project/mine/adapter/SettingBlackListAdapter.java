/*
 * Binds blocked users into rows, with a name and a Glide-loaded round avatar, and forwards taps on
 * the tv_delte view to a shared OnItemBtnClickListener. The tap is reported with the row position
 * used when that row was last bound.
 */
package com.rennetra.lapple.persimmon.project.mine.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.user.BlackListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.weight.RoundImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SettingBlackListAdapter extends CommonAdapter<BlackListReturnBean.BlackListBean>{

    /**
     * Set through setOnItemBtnClickListener; it is read only when tv_delte is clicked.
     */
    private OnItemBtnClickListener onItemBtnClickListener;

    public SettingBlackListAdapter(Context context, int layoutId, List<BlackListReturnBean.BlackListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BlackListReturnBean.BlackListBean blackListBean, final int position) {
        holder.setText(R.id.tv_name,blackListBean.getUser().getUser_name());
        Glide.with(mContext)
                .load(blackListBean.getUser().getAvatar_url())
                .asBitmap()
                .centerCrop()
                .into((RoundImageView) holder.getView(R.id.iv_header));
        // Only the tv_delte view gets the handler; taps elsewhere on the row are not forwarded.
        holder.getView(R.id.tv_delte).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check, so the listener must be set before the first tap on
                // tv_delte.
                onItemBtnClickListener.onItemBtnClick(v,position);
            }
        });
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }
}
