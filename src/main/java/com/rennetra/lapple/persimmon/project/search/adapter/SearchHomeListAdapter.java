/*
 * Binds user search results into list rows. Each row shows the user name and the avatar, which
 * Glide loads as a center-cropped bitmap into a RoundImageView. A tap on the ll_item layout is
 * forwarded, with the row position, to a listener set from outside.
 */
package com.rennetra.lapple.persimmon.project.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.search.SearchResultBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.weight.RoundImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 描述：主页
 */
public class SearchHomeListAdapter extends CommonAdapter<SearchResultBean.UserBean> {


    /**
     * Must be set before a row is tapped, because the click handler calls it directly.
     */
    private OnItemBtnClickListener onItemBtnClickListener;

    public SearchHomeListAdapter(Context context, int layoutId, List<SearchResultBean.UserBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SearchResultBean.UserBean Bean, final int position) {
        holder.setText(R.id.tv_name, Bean.getUser_name());
        RoundImageView roundImageView = holder.getView(R.id.iv_header);
        // regist_header shows while the avatar loads and again if the load fails, so a reused row
        // does not keep showing the previous user's picture.
        Glide.with(mContext).load(Bean.getAvatar_url())
                .asBitmap().placeholder(R.mipmap.regist_header)
                .error(R.mipmap.regist_header).centerCrop().into(roundImageView);
        LinearLayout linearLayout = holder.getView(R.id.ll_item);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the row layout view and the position fixed at bind time.
                onItemBtnClickListener.onItemBtnClick(v, position);
            }
        });
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }


}
