/*
 * Binds each liked-post row to the post's activity id as a title, a relative like time, the post's
 * idea text and its main picture. A like time that cannot be formatted is logged and its text is
 * cleared.
 */
package com.rennetra.lapple.persimmon.project.mine.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.user.UserZanActivityListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 我赞过的adapter
 */

public class IZanListAdapter extends CommonAdapter<UserZanActivityListReturnBean.ActivityListBean> {
    private OnItemBtnClickListener onItemBtnClickListener;

    public IZanListAdapter(Context context, int layoutId, List<UserZanActivityListReturnBean.ActivityListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, final UserZanActivityListReturnBean.ActivityListBean item, int position) {
        // The activity id is shown as text by concatenating it with "".
        viewHolder.setText(R.id.tv_title, item.getActivity().getActivity_id() + "");
        try {
            // A time that cannot be formatted is logged and the time text is cleared.
            viewHolder.setText(R.id.tv_time, TimeUtil.getTimeFormatText(item.getZan_datetime() + ""));
        } catch (Exception e) {
            Log.w("IZanListAdapter", "Cannot format zan time", e);
            viewHolder.setText(R.id.tv_time, "");
        }
        // The idea text goes into rl_zanedmember.
        viewHolder.setText(R.id.rl_zanedmember, item.getActivity().getIdea() + "");
        // The post's main picture is loaded as a centre-cropped bitmap into riv_header.
        Glide.with(mContext)
                .load(item.getActivity().getMain_picture_url())
                .asBitmap()
                .centerCrop()
                .into((ImageView) viewHolder.getView(R.id.riv_header));

    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }
}
