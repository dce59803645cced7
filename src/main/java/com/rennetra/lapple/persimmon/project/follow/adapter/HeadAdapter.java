/*
 * Binds each watch list item into a row showing its name and a round avatar.
 */
package com.rennetra.lapple.persimmon.project.follow.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.discovery.DiscoveryWatchListReturnBean;
import com.rennetra.lapple.persimmon.weight.RoundImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 项目名称 Lapple
 * 类描述 顶部listview的适配器
 */
public class HeadAdapter extends CommonAdapter<DiscoveryWatchListReturnBean.WatchListBean> {

    public HeadAdapter(Context context, int layoutId, List<DiscoveryWatchListReturnBean.WatchListBean> datas) {
        super(context, layoutId, datas);
    }


    /**
     * A null or empty avatar URL shows the regist_header mipmap instead of loading anything.
     * Setting it explicitly also replaces whatever image a recycled row held. Non-empty URLs are
     * loaded through Glide and centre-cropped.
     */
    @Override
    protected void convert(ViewHolder holder, DiscoveryWatchListReturnBean.WatchListBean itemLabelBean, int position) {
        holder.setText(R.id.tv_name, itemLabelBean.getName());
        RoundImageView iv_icon = holder.getView(R.id.icon);
        if (TextUtils.isEmpty(itemLabelBean.getAvatar_url())) {
            iv_icon.setImageResource(R.mipmap.regist_header);
        } else {
            Glide.with(mContext).load(itemLabelBean.getAvatar_url()).asBitmap().centerCrop().into(iv_icon);
        }

    }
}
