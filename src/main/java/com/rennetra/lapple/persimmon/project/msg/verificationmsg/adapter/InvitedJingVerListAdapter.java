/*
 * Renders invitation entries as list rows showing the name, intro and avatar, with a status button
 * styled by the entry's state. A tap on the status area goes, with the row position, to the
 * registered OnItemBtnClickListener. Unlike the switch-based handling elsewhere, clickability is
 * set once, from the state alone, after the click listener is attached.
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

public class InvitedJingVerListAdapter extends CommonAdapter<InviteApplyListBean> {

    /**
     * Null until setOnItemBtnClickListener is called, and taps are ignored until then.
     */
    private OnItemBtnClickListener onItemBtnClickListener;

    public InvitedJingVerListAdapter(Context context, int layoutId, List<InviteApplyListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final InviteApplyListBean bean, final int position) {

        // With the empty-string prefix, a null name or intro is shown as the text null.
        holder.setText(R.id.name, "" + bean.getUser().getUser_name());
        holder.setText(R.id.text, "" + bean.getIntro());

        // The avatar is fetched as a bitmap and centre-cropped into the round header view.
        Glide.with(mContext).load(bean.getUser().getAvatar_url()).asBitmap().centerCrop().into((ImageView) holder.getView(R.id.riv_header));

        // pending shows the agree label in white on the highlighted background, while agreed,
        // refused and ignored share the grey style. Any other state leaves the label, background
        // and colour unchanged.
        switch (bean.getState()) {
            case "pending":
                holder.setText(R.id.bt, "同意");
                holder.setBackgroundRes(R.id.bt, R.drawable.friendsver_agress);
                holder.setTextColor(R.id.bt, Color.WHITE);
                break;
            case "agreed":
                holder.setText(R.id.bt, "已添加");
                holder.setBackgroundRes(R.id.bt, R.drawable.friendsver_normal);
                holder.setTextColor(R.id.bt, mContext.getResources().getColor(R.color.txt_sixnine));
                break;
            case "refused":
                holder.setText(R.id.bt, "已拒绝");
                holder.setBackgroundRes(R.id.bt, R.drawable.friendsver_normal);
                holder.setTextColor(R.id.bt, mContext.getResources().getColor(R.color.txt_sixnine));
                break;
            case "ignored":
                holder.setText(R.id.bt, "已忽略");
                holder.setBackgroundRes(R.id.bt, R.drawable.friendsver_normal);
                holder.setTextColor(R.id.bt, mContext.getResources().getColor(R.color.txt_sixnine));
                break;
        }

        // Attaching a listener makes the view clickable in Android. The clickable flag therefore
        // has to be set after this call and not before it, or every row would accept taps.
        holder.getView(R.id.rl_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the adapter position captured when this row was bound.
                if (onItemBtnClickListener != null) {
                    onItemBtnClickListener.onItemBtnClick(v, position);
                }
            }
        });
        // Only a pending invitation can be agreed to from its button.
        holder.getView(R.id.rl_status).setClickable("pending".equals(bean.getState()));

    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }
}
