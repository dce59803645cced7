/*
 * Binds organization ranking rows into a RecyclerView through the CommonAdapter base, which
 * provides mContext and calls convert with a holder, the row's bean and its position. The rank
 * shown comes from the position alone. The first three rows get a colored bold "NO.n" label, a
 * badge image and their own avatar view. Later rows get a plain white number and a shared fourth
 * avatar view. Each branch sets the rank text, color, typeface, badge visibility and all four
 * avatar visibilities, because a recycled holder keeps whatever the previous row set.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeRankListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RankListAdapter extends CommonAdapter<OrganizeRankListReturnBean.OrganizeListBean> {
    private OnItemBtnClickListener onItemBtnClickListener;

    public RankListAdapter(Context context, int layoutId, List<OrganizeRankListReturnBean.OrganizeListBean> datas) {
        super(context, layoutId, datas);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(ViewHolder holder, final OrganizeRankListReturnBean.OrganizeListBean organizeListBean, int position) {
        // The badge is shown only for the top three rows. Other rows make it INVISIBLE rather than
        // GONE, so it still takes up its space in the row.
        ImageView iv_header_cat = ((ImageView) holder.getView(R.id.iv_header_cat));
        TextView tvRankNum;
        // Positions are zero-based, so position 0 is rank 1. Since the rank is never read from the
        // bean, the list must already be in rank order.
        if (position == 0) {
            tvRankNum = ((TextView) holder.getView(R.id.tv_ranknum));
            tvRankNum.setTextColor(mContext.getResources().getColor(R.color.ranknumone));
            tvRankNum.setText("NO.1");
            tvRankNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            iv_header_cat.setVisibility(View.VISIBLE);
            iv_header_cat.setImageResource(R.mipmap.rankone);
            // Only the avatar view for this rank is visible, and the other three are set to GONE.
            // A recycled holder may have had a different one showing.
            holder.getView(R.id.riv_header1).setVisibility(View.VISIBLE);
            holder.getView(R.id.riv_header2).setVisibility(View.GONE);
            holder.getView(R.id.riv_header3).setVisibility(View.GONE);
            holder.getView(R.id.riv_header4).setVisibility(View.GONE);
            // Glide loads the avatar URL as a bitmap and center-crops it into the one avatar view
            // that is visible for this branch.
            Glide.with(mContext).load(organizeListBean.getAvatar_url()).asBitmap().centerCrop().into(((ImageView) holder.getView(R.id.riv_header1)));
        } else if (position == 1) {
            tvRankNum = ((TextView) holder.getView(R.id.tv_ranknum));
            tvRankNum.setTextColor(mContext.getResources().getColor(R.color.ranknumtwo));
            tvRankNum.setText("NO.2");
            tvRankNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            iv_header_cat.setVisibility(View.VISIBLE);
            iv_header_cat.setImageResource(R.mipmap.ranktwo);
            holder.getView(R.id.riv_header1).setVisibility(View.GONE);
            holder.getView(R.id.riv_header2).setVisibility(View.VISIBLE);
            holder.getView(R.id.riv_header3).setVisibility(View.GONE);
            holder.getView(R.id.riv_header4).setVisibility(View.GONE);
            Glide.with(mContext).load(organizeListBean.getAvatar_url()).asBitmap().centerCrop().into((ImageView) holder.getView(R.id.riv_header2));
        } else if (position == 2) {
            tvRankNum = ((TextView) holder.getView(R.id.tv_ranknum));
            tvRankNum.setTextColor(mContext.getResources().getColor(R.color.ranknumthre));
            tvRankNum.setText("NO.3");
            tvRankNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            iv_header_cat.setVisibility(View.VISIBLE);
            iv_header_cat.setImageResource(R.mipmap.rankthree);
            holder.getView(R.id.riv_header1).setVisibility(View.GONE);
            holder.getView(R.id.riv_header2).setVisibility(View.GONE);
            holder.getView(R.id.riv_header3).setVisibility(View.VISIBLE);
            holder.getView(R.id.riv_header4).setVisibility(View.GONE);
            Glide.with(mContext).load(organizeListBean.getAvatar_url()).asBitmap().centerCrop().into((ImageView) holder.getView(R.id.riv_header3));
        } else {
            // Covers every position from 3 on, so the fourth avatar view and normal typeface are
            // shared by all lower ranks.
            tvRankNum = ((TextView) holder.getView(R.id.tv_ranknum));
            iv_header_cat.setVisibility(View.INVISIBLE);
            // The expression is evaluated left to right, so the numeric addition happens before
            // the string concatenation: position 3 shows "4", not "31".
            tvRankNum.setText(position + 1 + "");
            tvRankNum.setTextColor(mContext.getResources().getColor(R.color.background_white));
            tvRankNum.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.getView(R.id.riv_header4).setVisibility(View.VISIBLE);
            holder.getView(R.id.riv_header1).setVisibility(View.GONE);
            holder.getView(R.id.riv_header2).setVisibility(View.GONE);
            holder.getView(R.id.riv_header3).setVisibility(View.GONE);
            Glide.with(mContext).load(organizeListBean.getAvatar_url()).asBitmap().centerCrop().into((ImageView) holder.getView(R.id.riv_header4));
        }

        // Name and shine value are set after the branches, so they are filled the same way for
        // every row.
        holder.setText(R.id.name, organizeListBean.getOrg_name());
        // The shine value is appended to a fixed label prefix through string concatenation, which
        // also turns a numeric value into text.
        holder.setText(R.id.tv_happiness, "闪耀值:" + (organizeListBean.getShine_value()));
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }
}
