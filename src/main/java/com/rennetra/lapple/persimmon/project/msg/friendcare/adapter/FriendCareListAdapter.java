/*
 * Binds each friend-care entry to a list row: the user's name goes into a text view, and Glide
 * loads the avatar URL as a center-cropped bitmap into a round image view. Taps on the delete
 * button and taps on the whole row both go to one item-button listener, which receives the clicked
 * view and the bound position.
 */
package com.rennetra.lapple.persimmon.project.msg.friendcare.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.msg.FriendCareListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.weight.RoundImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FriendCareListAdapter extends CommonAdapter<FriendCareListReturnBean.CareListBean> {
    /**
     * One listener serves both the delete button and the row, so callers tell the two apart by the
     * clicked view's id.
     */
    private OnItemBtnClickListener onItemBtnClickListener;

    public FriendCareListAdapter(Context context, int layoutId, List<FriendCareListReturnBean.CareListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FriendCareListReturnBean.CareListBean careListBean, final int position) {

        holder.setText(R.id.tv_member_name, careListBean.getUser().getUser_name());

        Glide.with(mContext).load(careListBean.getUser().getAvatar_url()).asBitmap().centerCrop().into(((RoundImageView) holder.getView(R.id.rv_member_list)));
        holder.getView(R.id.tv_member_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, so it is the index the row had at
                // that bind.
                onItemBtnClickListener.onItemBtnClick(v, position);
            }
        });
        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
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
