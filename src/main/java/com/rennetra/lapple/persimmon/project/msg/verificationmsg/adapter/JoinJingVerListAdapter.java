/*
 * Fills each join-request row with the applicant's name, intro and avatar, and a status button
 * whose text, background and colour show whether the request is pending, agreed, refused or
 * ignored. Each call to convert resets these fields, so recycled rows show the new entry
 * correctly. Taps on the status area are passed, with the row's position, to the listener set
 * through setOnItemBtnClickListener. Only pending rows can be tapped.
 */
package com.rennetra.lapple.persimmon.project.msg.verificationmsg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.msg.InviteApplyListBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class JoinJingVerListAdapter extends CommonAdapter<InviteApplyListBean> {

    /**
     * A null listener means taps on the status area do nothing.
     */
    private OnItemBtnClickListener onItemBtnClickListener;

    public JoinJingVerListAdapter(Context context, int layoutId, List<InviteApplyListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final InviteApplyListBean bean, final int position) {
        // Because of the empty-string prefix, a missing name or intro appears as the literal text
        // null.
        holder.setText(R.id.name, "" + bean.getUser().getUser_name());
        holder.setText(R.id.text, "" + bean.getIntro());

        // Loads the applicant's avatar as a bitmap, cropped to fill the header view.
        Glide.with(mContext).load(bean.getUser().getAvatar_url()).asBitmap().centerCrop().into((ImageView) holder.getView(R.id.riv_header));

        // A pending request gets the white agree label on the highlighted background and a
        // clickable status area. The three settled states share the grey look and differ only in
        // their label. A state matching none of the cases changes nothing here.
        switch (bean.getState()) {
            case "pending":
                holder.setText(R.id.bt, "同意");
                holder.setBackgroundRes(R.id.bt, R.drawable.friendsver_agress);
                holder.setTextColor(R.id.bt, Color.WHITE);
                holder.getView(R.id.rl_status).setClickable(true);
                break;
            case "agreed":
                holder.setText(R.id.bt, "已添加");
                holder.setBackgroundRes(R.id.bt, R.drawable.friendsver_normal);
                holder.setTextColor(R.id.bt, mContext.getResources().getColor(R.color.txt_sixnine));
                holder.getView(R.id.rl_status).setClickable(false);
                break;
            case "refused":
                holder.setText(R.id.bt, "已拒绝");
                holder.setBackgroundRes(R.id.bt, R.drawable.friendsver_normal);
                holder.setTextColor(R.id.bt, mContext.getResources().getColor(R.color.txt_sixnine));
                holder.getView(R.id.rl_status).setClickable(false);
                break;
            case "ignored":
                holder.setText(R.id.bt, "已忽略");
                holder.setBackgroundRes(R.id.bt, R.drawable.friendsver_normal);
                holder.setTextColor(R.id.bt, mContext.getResources().getColor(R.color.txt_sixnine));
                holder.getView(R.id.rl_status).setClickable(false);
                break;
        }

        // setOnClickListener switches a view to clickable. The choice made in the switch is saved
        // first and put back after the listener is set, so settled requests stay untappable.
        final boolean statusClickable = holder.getView(R.id.rl_status).isClickable();
        holder.getView(R.id.rl_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemBtnClickListener != null) {
                    onItemBtnClickListener.onItemBtnClick(v,position);
                }
            }
        });
        holder.getView(R.id.rl_status).setClickable(statusClickable);
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }
}
