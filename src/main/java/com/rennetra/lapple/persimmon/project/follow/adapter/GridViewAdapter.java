/*
 * Grid adapter over activity list items that shows each item's main picture and its zan count in a
 * cell. The cell's layout is the one returned by itemLayoutRes.
 */
package com.rennetra.lapple.persimmon.project.follow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.MyBaseAdapter;
import com.rennetra.lapple.persimmon.bean.discovery.DiscoveryWatchActivityListReturnBean;

import java.util.List;

/**
 * 项目名称 Lapple
 * 类描述 观云界弹框的底部业务有关的内容
 */
public class GridViewAdapter extends MyBaseAdapter {

    public GridViewAdapter(Context context, List list) {
        super(context, list);
    }


    /**
     * Each element of mList must be an ActivityListBean, since it is cast without a check. The
     * count is shown as text by concatenating it with an empty string.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent, MyBaseAdapter.ViewHolder viewHolder) {
        int icon = R.id.grid_icon;
        int t_Name = R.id.grid_name;
        ImageView imageView = (ImageView) viewHolder.obtainView(convertView, icon);
        TextView textView = (TextView) viewHolder.obtainView(convertView, t_Name);
        DiscoveryWatchActivityListReturnBean.ActivityListBean activityListBean = (DiscoveryWatchActivityListReturnBean.ActivityListBean) mList.get(position);
        textView.setText(activityListBean.getZan_count() + "");
        // The main picture is decoded as a bitmap and centre-cropped into the cell.
        Glide.with(mContext).load(activityListBean.getMain_pic_url()).asBitmap().centerCrop().into(imageView);
        return convertView;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_watch_gridview;
    }
}
