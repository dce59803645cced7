/*
 * Binds each bound-elder row to the remark name, the institution name, a relative last-visit time
 * and an avatar. A visit time that cannot be formatted prints a stack trace and clears the time
 * text.
 */
package com.rennetra.lapple.persimmon.project.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.project.mine.model.OldManInfoListModel;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 绑定长者的列表界面adapter
 */

public class MineBindingOldManListAdapter extends CommonAdapter<OldManInfoListModel.ListBean> {

    public MineBindingOldManListAdapter(Context context, int layoutId, List<OldManInfoListModel.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, OldManInfoListModel.ListBean bean, int position) {

        // The remark name is shown rather than any other name field.
        viewHolder.setText(R.id.name_tv, bean.getRemark_name());

        // getBeadhouse() is dereferenced directly, so every item must carry one.
        viewHolder.setText(R.id.mechanism_name, bean.getBeadhouse().getName());
        try {
            // On a format failure the stack trace is printed and the time view is cleared.
            viewHolder.setText(R.id.time_tv, TimeUtil.getTimeFormatText(bean.getLast_visit_time() + ""));

        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.setText(R.id.time_tv, "");
        }
        // The avatar is loaded through Glide as a bitmap and centre-cropped into iv_avatar.
        Glide.with(mContext)
                .load(bean.getAvatar())
                .asBitmap()
                .centerCrop()
                .into((ImageView) viewHolder.getView(R.id.iv_avatar));
    }
}
