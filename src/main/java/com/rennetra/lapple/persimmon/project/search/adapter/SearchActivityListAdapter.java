/*
 * Binds each search-result dynamic entry into a grid cell through the CommonAdapter base class. In
 * each cell the ll_zan view is hidden, Glide loads the main picture center-cropped, and the zan
 * count is shown. A tap on the picture is passed, with the cell's position, to a listener set from
 * outside.
 */
package com.rennetra.lapple.persimmon.project.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.search.SearchResultBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 描述：活动
 */
public class SearchActivityListAdapter extends CommonAdapter<SearchResultBean.DynamicBean> {


    /**
     * Set with setOnItemBtnClickListener before any picture is tapped, since the click handler
     * calls it without a check.
     */
    private OnItemBtnClickListener onItemBtnClickListener;

    public SearchActivityListAdapter(Context context, int layoutId, List<SearchResultBean.DynamicBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SearchResultBean.DynamicBean Bean, final int position) {
        // A null entry skips every step, so a recycled cell keeps whatever it showed before.
        if (Bean != null) {
            holder.setVisible(R.id.ll_zan, false);
            Glide.with(mContext)
                    .load(Bean.getMain_picture_url())
                    .asBitmap().centerCrop().into((ImageView) holder.getView(R.id.iv_activity_pic));
            // Concatenating with "" turns the count into text, e.g. 12 becomes "12".
            holder.setText(R.id.tv_zan_count, Bean.getZan_count()+"");
            holder.getView(R.id.iv_activity_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this cell was bound, not one looked up
                    // at tap time.
                    onItemBtnClickListener.onItemBtnClick(v, position);
                }
            });


        }
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }


}
