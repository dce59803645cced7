/*
 * Binds each read-list entry of an announcement to a small header cell that shows the reader's
 * name and avatar. The cell uses the item_follow_horhead layout.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.MyBaseAdapter;
import com.rennetra.lapple.persimmon.bean.organize.GonggaoDetailReturnBean;
import com.rennetra.lapple.persimmon.weight.RoundImageView;

import java.util.List;

//联系&公告Head部分
public class GonggaoHeadAdapter extends MyBaseAdapter {


    public GonggaoHeadAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_follow_horhead;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder mHolder) {
        RoundImageView use_pic_url = mHolder.obtainView(convertView, R.id.icon);
        TextView tv_name = mHolder.obtainView(convertView, R.id.tv_name);
        // Each list element must be a ReadListBean with a user; the name goes to tv_name and the
        // avatar URL is loaded by Glide, centre-cropped, into the round icon.
        GonggaoDetailReturnBean.ReadListBean data = (GonggaoDetailReturnBean.ReadListBean) this.mList.get(position);
        tv_name.setText(data.getUser().getUser_name());
        Glide.with(mContext).load(data.getUser().getAvatar_url()).asBitmap().centerCrop().into(use_pic_url);
        return convertView;
    }
}
