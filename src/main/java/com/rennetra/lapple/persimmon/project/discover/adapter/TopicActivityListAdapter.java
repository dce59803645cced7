/*
 * Binds topic activity entries to RecyclerView rows through CommonAdapter's per-row convert
 * callback. Each row loads the main picture and the author's avatar with Glide, both decoded as
 * bitmaps and center-cropped, and shows the author name and the creation time formatted as
 * month-day hour:minute.
 */
package com.rennetra.lapple.persimmon.project.discover.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.topic.TopicActivityListBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TopicActivityListAdapter extends CommonAdapter<TopicActivityListBean.ActivityListBean> {

    private OnItemBtnClickListener onItemBtnClickListener;


    public TopicActivityListAdapter(Context context, int layoutId, List<TopicActivityListBean.ActivityListBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, TopicActivityListBean.ActivityListBean listBean, int position) {
        // Loading into a recycled ImageView replaces any image Glide was still fetching for that
        // view, so a reused row does not show an earlier item's picture.
        Glide.with(mContext).load(listBean.getMain_picture_url()).asBitmap().centerCrop().into((ImageView) holder.getView(R.id.iv_main));
        Glide.with(mContext).load(listBean.getUser().getAvatar_url()).asBitmap().centerCrop().into((ImageView) holder.getView(R.id.ri_pic));
        holder.setText(R.id.tv_name,listBean.getUser().getUser_name());
        String time = TimeUtil.stampToDate(listBean.getCreate_datetime()+"","MM-dd HH:mm");
        holder.setText(R.id.tv_time,time);
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }
}
