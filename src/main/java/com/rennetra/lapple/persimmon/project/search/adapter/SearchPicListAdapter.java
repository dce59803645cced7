/*
 * Shows hot-topic entries as image cells. Each cell loads the entry's avatar URL into iv_hot as a
 * center-cropped bitmap, and a tap on the image passes the view and position to a listener set
 * from outside.
 */
package com.rennetra.lapple.persimmon.project.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.search.SearchHotBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 描述：搜索图片列表
 */
public class SearchPicListAdapter extends CommonAdapter<SearchHotBean.HotTopicListBean> {


    /**
     * Must be set before any image is tapped, since the click handler calls it directly.
     */
    private OnItemBtnClickListener onItemBtnClickListener;

    public SearchPicListAdapter(Context context, int layoutId, List<SearchHotBean.HotTopicListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SearchHotBean.HotTopicListBean Bean, final int position) {
        ImageView imageView = holder.getView(R.id.iv_hot);
        // asBitmap loads a still bitmap, and centerCrop fills the cell by cropping whatever
        // overflows.
        Glide.with(mContext).load(Bean.getAvatar_url()).asBitmap().centerCrop().into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemBtnClickListener.onItemBtnClick(v, position);
            }
        });
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }


}
