/*
 * Binds entries that each group several likes on one activity. Each row shows the last like time,
 * the likers' names joined by commas, the activity's like count with a fixed phrase, and the
 * activity's main picture loaded with Glide.
 */
package com.rennetra.lapple.persimmon.project.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.mine.model.FabulousBean;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ZanMeListAdapter extends CommonAdapter<FabulousBean.ActivityListBean>{

    private OnItemBtnClickListener onItemBtnClickListener;

    public ZanMeListAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FabulousBean.ActivityListBean activityListBean, int position) {
        try {
            // A formatting error is printed and clears tv_time.
            holder.setText(R.id.tv_time, TimeUtil.getTimeFormatText(""+activityListBean.getLast_zan_time()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.setText(R.id.tv_time, "");
        }
        // Starts empty, so an empty like list leaves the text view empty.
        String nameStr = "";
        for (int i=0; i < activityListBean.getZan_list().size(); i++){
            // No comma is added after the last name, so ["A","B","C"] gives "A,B,C" and a single
            // name gives just "A".
            if (i == activityListBean.getZan_list().size()-1){
                nameStr += activityListBean.getZan_list().get(i).getUser_name();
            }else {
                nameStr += activityListBean.getZan_list().get(i).getUser_name()+",";
            }

        }
        holder.setText(R.id.text,""+nameStr);
        // The count comes from getActivity().getZan_count(), not from the length of the name list,
        // so the two can differ; a count of 5 gives "等5人的赞".
        holder.setText(R.id.tv_text1,"等"+activityListBean.getActivity().getZan_count()+"人的赞");
        Glide.with(mContext)
                .load(activityListBean.getActivity().getMain_picture_url())
                .asBitmap()
                .centerCrop()
                .into((ImageView) holder.getView(R.id.riv_header));
    }


    /**
     * Stores the listener in onItemBtnClickListener for this adapter.
     */
    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }
}
