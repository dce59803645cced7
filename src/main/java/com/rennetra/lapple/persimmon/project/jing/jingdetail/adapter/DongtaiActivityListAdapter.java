/*
 * Binds each ActivityListBean in a RecyclerView to a row through CommonAdapter. CommonAdapter
 * inflates the layout id given to the constructor and calls convert once per bound position.
 * convert loads the main picture with Glide, center-cropped, into the row's image view and writes
 * the like count as text.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.activity.ActivityListBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DongtaiActivityListAdapter extends CommonAdapter<ActivityListBean> {

    private OnItemBtnClickListener onItemBtnClickListener;
    public DongtaiActivityListAdapter(Context context, int layoutId, List<ActivityListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, ActivityListBean activityListBean, int position) {
        // A null bean leaves the recycled row as it was, so the row keeps the picture and count it
        // last showed.
        if (activityListBean != null) {
            Glide.with(mContext).load(activityListBean.getMain_picture_url()).asBitmap().centerCrop().into((android.widget.ImageView) viewHolder.getView(R.id.iv_activity_pic));
            // Adding the empty string turns the numeric count into text, so a count of 12 is shown
            // as "12".
            viewHolder.setText(R.id.tv_zan_count,"" + activityListBean.getZan_count());
        }
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }

}
