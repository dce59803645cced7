/*
 * Fills list rows from ActivityBean items held by MyBaseAdapter, which inflates the
 * item_jingdongtai_list layout returned by itemLayoutRes. For each position, getView fetches four
 * child views through the holder. It then shows the poster's avatar and user name, the creation
 * time formatted as year-month-day hours:minutes:seconds, and the idea text. Every element of the
 * untyped mList must be an ActivityBean.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.MyBaseAdapter;
import com.rennetra.lapple.persimmon.bean.activity.ActivityBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.RoundImageView;

import java.util.List;

public class DongtaiListAdapter extends MyBaseAdapter {
    private OnItemBtnClickListener onItemBtnClickListener;

    public DongtaiListAdapter(Context mContext, List mList) {
        super(mContext, mList);
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder vh) {
        RoundImageView riv_head = (RoundImageView) vh.obtainView(convertView, R.id.riv_head1);
        TextView tv_title = (TextView) vh.obtainView(convertView, R.id.tv_name1);
        TextView tv_time = (TextView) vh.obtainView(convertView, R.id.tv_time1);
        TextView tv_content = (TextView) vh.obtainView(convertView, R.id.tv_content1);

        // The cast throws if the element at this position is not an ActivityBean. getUser must
        // return non-null for the avatar and name lines that follow.
        final ActivityBean activityBean = (ActivityBean) mList.get(position);
        Glide.with(mContext).load(activityBean.getUser().getAvatar_url()).asBitmap().centerCrop().into(riv_head);
        tv_title.setText(activityBean.getUser().getUser_name());
        // The creation stamp is made into a String and passed with the pattern to
        // TimeUtil.stampToDate, which does the formatting.
        tv_time.setText(TimeUtil.stampToDate("" + activityBean.getCreate_datetime(),"yyyy-MM-dd HH:mm:ss"));
        tv_content.setText(activityBean.getIdea());

        // Returns the same view it was given, now filled for this position.
        return convertView;
    }


    @Override
    public int itemLayoutRes() {
        return R.layout.item_jingdongtai_list;
    }

}
