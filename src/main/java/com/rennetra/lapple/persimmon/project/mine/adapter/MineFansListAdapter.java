/*
 * Fills each fan row with a user name and a Glide-loaded avatar inside a RoundImageView, reading
 * both through getUser(), which must be non-null.
 */
package com.rennetra.lapple.persimmon.project.mine.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.fans.FansListReturnBean;
import com.rennetra.lapple.persimmon.weight.RoundImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MineFansListAdapter extends CommonAdapter<FansListReturnBean.FansListBean> {
    /**
     * The list is raw, so the compiler doesn't check that its elements are FansListBean; convert
     * still receives them as that type.
     */
    public MineFansListAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FansListReturnBean.FansListBean fansListBean, int position) {
        holder.setText(R.id.name, fansListBean.getUser().getUser_name());
        Glide.with(mContext)
                .load(fansListBean.getUser().getAvatar_url())
                .asBitmap()
                .centerCrop()
                .into((RoundImageView) holder.getView(R.id.riv_header));
    }
}
