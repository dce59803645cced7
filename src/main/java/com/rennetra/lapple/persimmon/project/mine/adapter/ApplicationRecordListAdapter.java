/*
 * Binds each record row to the elder's name, avatar and institution name, the update time, a
 * reason text and a coloured status label.
 */
package com.rennetra.lapple.persimmon.project.mine.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.project.mine.model.ApplicationRecordModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 申请记录的adapter
 */

public class ApplicationRecordListAdapter extends CommonAdapter<ApplicationRecordModel.ListBean> {


    public ApplicationRecordListAdapter(Context context, int layoutId, List<ApplicationRecordModel.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, ApplicationRecordModel.ListBean listBean, int position) {
        viewHolder.setText(R.id.update_time, listBean.getUpdated_at());
        // getElder() and its getBeadhouse() are dereferenced directly, so every item must carry
        // both.
        viewHolder.setText(R.id.name_tv, listBean.getElder().getName());
        viewHolder.setText(R.id.mechanism_name_tv, listBean.getElder().getBeadhouse().getName() + "");
        TextView status_tv = viewHolder.getView(R.id.status_tv);
        // Status 0 gives color_FF9000 with "待审核", and 1 gives color_16BA00 with "已同意". Any other
        // value, for example 2 or -1, falls into the last branch with color_FF0000 and "未通过".
        if (listBean.getStatus() == 0) {
            status_tv.setTextColor(mContext.getResources().getColor(R.color.color_FF9000));
            viewHolder.setText(R.id.status_tv, "待审核");
        } else if (listBean.getStatus() == 1) {
            status_tv.setTextColor(mContext.getResources().getColor(R.color.color_16BA00));
            viewHolder.setText(R.id.status_tv, "已同意");
        } else {
            status_tv.setTextColor(mContext.getResources().getColor(R.color.color_FF0000));
            viewHolder.setText(R.id.status_tv, "未通过");
        }
        // The elder's avatar is loaded through Glide as a bitmap and centre-cropped into
        // iv_avatar.
        Glide.with(mContext)
                .load(listBean.getElder().getAvatar())
                .asBitmap().
                centerCrop()
                .into((ImageView) viewHolder.getView(R.id.iv_avatar));

        // Concatenating "" makes the reason a String before it is set.
        viewHolder.setText(R.id.remake_content_tv, listBean.getReason() + "");


    }
}
