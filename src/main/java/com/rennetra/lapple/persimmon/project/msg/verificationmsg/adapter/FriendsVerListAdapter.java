/*
 * Binds each friend-request entry to a list row: the requester's name, intro and avatar, plus a
 * status button whose label, background, text colour and clickability follow the entry's state.
 * convert runs each time a row is bound and sets all of these again, so a recycled row takes on
 * the new entry's look. A tap on the status area goes, with the row position, to the listener most
 * recently passed to setOnItemBtnClickListener.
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

public class FriendsVerListAdapter extends CommonAdapter<InviteApplyListBean> {

    /**
     * Stays null until a listener is set, and taps are dropped until then.
     */
    private OnItemBtnClickListener onItemBtnClickListener;

    public FriendsVerListAdapter(Context context, int layoutId, List<InviteApplyListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final InviteApplyListBean bean, final int position) {

        // Adding an empty string means a null name or intro shows as the text null rather than
        // passing null to setText.
        holder.setText(R.id.name, "" + bean.getUser().getUser_name());
        holder.setText(R.id.text, "" + bean.getIntro());

        // Loads the avatar URL as a bitmap that is cropped to fill the header image view.
        Glide.with(mContext).load(bean.getUser().getAvatar_url()).asBitmap().centerCrop().into((ImageView) holder.getView(R.id.riv_header));

        // Only pending gets the agree label in white on the highlighted background and a clickable
        // status area. The three finished states share the grey style and differ only in their
        // label. Any other state matches no case, so none of these settings is applied to the row.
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

        // Android's setOnClickListener makes a view clickable. The flag chosen above is therefore
        // saved here and restored once the listener is attached; without that, finished rows would
        // also accept taps.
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
