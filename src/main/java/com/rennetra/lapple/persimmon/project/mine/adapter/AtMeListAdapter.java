/*
 * Binds each mention row to the poster's name with the suffix "提到了您", a relative time text and an
 * avatar.
 */
package com.rennetra.lapple.persimmon.project.mine.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.user.UserActivityAtMeListReturnBean;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.RoundImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 提到我的 adapter
 */

public class AtMeListAdapter extends CommonAdapter<UserActivityAtMeListReturnBean.AtListBean> {
    public AtMeListAdapter(Context context, int layoutId, List<UserActivityAtMeListReturnBean.AtListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, UserActivityAtMeListReturnBean.AtListBean item, int position) {
        // The name comes from the activity's user, but the avatar below comes from item.getUser(),
        // which is a separate object.
        viewHolder.setText(R.id.name, item.getActivity().getUser().getUser_name() + "提到了您");
        // A time that cannot be formatted clears the time text, so the recycled view does not keep
        // the text it had before.
        try {
            viewHolder.setText(R.id.time, TimeUtil.getTimeFormatText(item.getCreate_datetime() + ""));
        } catch (Exception e) {
            viewHolder.setText(R.id.time, "");
        }
        // Loaded as a bitmap, centre-cropped, into the RoundImageView.
        Glide.with(mContext)
                .load(item.getUser().getAvatar_url())
                .asBitmap()
                .centerCrop()
                .into((RoundImageView) viewHolder.getView(R.id.riv_header));
        // The time view is made visible on every bind, including when its text was cleared above.
        viewHolder.setVisible(R.id.time, true);
    }
}
