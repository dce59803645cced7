/*
 * Binds followed users into rows, with a name and a Glide-loaded round avatar, and forwards taps
 * on each row to one shared OnItemBtnClickListener. The caller sets the listener once with
 * setOnItemBtnClickListener. Each bind attaches a click handler that reports the tapped view and
 * the position used for that bind.
 */
package com.rennetra.lapple.persimmon.project.mine.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.watch.WatchListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.weight.RoundImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MineFollowListAdapter extends CommonAdapter<WatchListReturnBean.WatchListBean> {
    /**
     * Shared by every row; it is read only when a click happens, so it can be set after the
     * adapter is built.
     */
    private OnItemBtnClickListener onItemBtnClickListener;

    public MineFollowListAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, WatchListReturnBean.WatchListBean watchListBean, final int position) {
        holder.setText(R.id.name, watchListBean.getUser().getUser_name());
        Glide.with(mContext)
                .load(watchListBean.getUser().getAvatar_url())
                .asBitmap()
                .centerCrop()
                .into((RoundImageView) holder.getView(R.id.riv_header));
        // A new handler is attached on every bind, so a recycled row reports its current position
        // and not the one it was first bound with.
        holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is called without a null check, so the listener has to be set before any
                // row can be tapped.
                onItemBtnClickListener.onItemBtnClick(view, position);
            }
        });
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }
}
