/*
 * Fills each row of a list of like entries: the signature after a fixed label, a formatted
 * creation time, the user name, and an avatar that Glide loads as a center-cropped bitmap. The
 * caller supplies the data list and the row layout, and convert runs for each row that gets bound.
 */
package com.rennetra.lapple.persimmon.project.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.activity.ActivityZanListReturnBean;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ZanMePersionListAdapter extends CommonAdapter<ActivityZanListReturnBean.ZanListBean> {

    public ZanMePersionListAdapter(Context context, int layoutId, List<ActivityZanListReturnBean.ZanListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ActivityZanListReturnBean.ZanListBean zanListBean, int position) {

        holder.setText(R.id.tv_sign,"签名" + zanListBean.getSignature());
        // create_time is turned into a string before TimeUtil formats it; the two flags are passed
        // as given.
        holder.setText(R.id.time, "" +  TimeUtil.times(zanListBean.getCreate_time()+"" , true,false) );
        holder.setText(R.id.name,   zanListBean.getUser_name() + "");
        Glide.with(mContext).load(zanListBean.getAvatar_url())
                .asBitmap()
                .centerCrop()
                .into(((ImageView) holder.getView(R.id.riv_header)));
    }
}
