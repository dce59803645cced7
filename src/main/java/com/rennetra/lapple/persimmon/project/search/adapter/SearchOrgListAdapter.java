/*
 * Binds OrgBean search results into list rows. Each row shows the org name and the avatar URL,
 * loaded center-cropped into a RoundImageView. A tap on the ll_item layout reports the row
 * position to a listener set from outside.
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
 * 描述：精列表
 */
public class SearchOrgListAdapter extends CommonAdapter<SearchResultBean.OrgBean> {


    /**
     * Must be set before a row is tapped, since the click handler calls it without checking.
     */
    private OnItemBtnClickListener onItemBtnClickListener;

    public SearchOrgListAdapter(Context context, int layoutId, List<SearchResultBean.OrgBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SearchResultBean.OrgBean Bean, final int position) {
        holder.setText(R.id.tv_name, Bean.getOrg_name());
        RoundImageView roundImageView = holder.getView(R.id.iv_header);
        // No placeholder or error drawable is set for this load, only center-cropping of the
        // bitmap.
        Glide.with(mContext)
                .load(Bean.getAvatar_url())
                .asBitmap().centerCrop().into(roundImageView);
        LinearLayout linearLayout = holder.getView(R.id.ll_item);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row layout view and the position captured at bind time.
                onItemBtnClickListener.onItemBtnClick(v, position);
            }
        });
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }


}
