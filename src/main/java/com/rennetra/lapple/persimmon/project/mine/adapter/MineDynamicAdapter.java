/*
 * Binds activity entries into RecyclerView rows through the CommonAdapter base, which supplies
 * mContext and calls convert for each row it shows. Each bind loads the author avatar and the main
 * picture with Glide, fills in the name, the time, the text and three counters, and picks one of
 * two like icons. It then rebuilds a strip of small indicator views, one for each entry in the
 * picture list.
 */
package com.rennetra.lapple.persimmon.project.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.project.mine.model.MyDynamicModel;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MineDynamicAdapter extends CommonAdapter<MyDynamicModel.ActivityListBean>{

    public MineDynamicAdapter(Context context, int layoutId, List<MyDynamicModel.ActivityListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MyDynamicModel.ActivityListBean activityListBean, int position) {
        // getUser() must be non-null here, since both the avatar and the name are read through it.
        Glide.with(mContext)
                .load(activityListBean.getUser().getAvatar_url())
                .asBitmap()
                .centerCrop()
                .into((ImageView) holder.getView(R.id.img_header));

        holder.setText(R.id.name_tv,activityListBean.getUser().getUser_name());

        try {
            // If formatting throws, the exception is printed and time_tv is cleared, so the row
            // still renders.
            holder.setText(R.id.time_tv,TimeUtil.getTimeFormatText2(""+activityListBean.getCreate_datetime()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.setText(R.id.time_tv,"");
        }

        ImageView imageView= (ImageView) holder.getView(R.id.zan_image);
        // Only a value of exactly 0 selects the first icon; any other value, 1 or otherwise,
        // selects the second.
        if (activityListBean.getIs_zaned() == 0){
            //未点赞
            imageView.setImageResource(R.drawable.my_dynamic_zan);
        }else {
            //已点赞
            imageView.setImageResource(R.drawable.my_dynamic_zaned);
        }

        holder.setText(R.id.content_tv,activityListBean.getIdea());

        Glide.with(mContext)
                .load(activityListBean.getMain_picture_url())
                .asBitmap()
                .centerCrop()
                .into((ImageView) holder.getView(R.id.main_image));

        // Prefixing "" turns each numeric count into a String, so setText receives text rather
        // than an int.
        holder.setText(R.id.zan_num_tv,""+activityListBean.getZan_count());
        holder.setText(R.id.pl_num,""+activityListBean.getComment_count());
        holder.setText(R.id.share_num,""+activityListBean.getShare_count());

        LinearLayout image_num_ll = (LinearLayout) holder.getView(R.id.image_num_ll);
        // Clearing first is required: a recycled row would otherwise keep the previous entry's
        // dots and add new ones after them.
        image_num_ll.removeAllViews();
        // Adds one view for each picture, so an entry with 3 pictures gets 3 dots and an empty
        // list leaves the strip empty.
        for (int i = 0; i < activityListBean.getPicture_list().size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.radio_white));
            // The size is 30 by 30 raw pixels, not scaled by screen density.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(30,30);
            textView.setLayoutParams(layoutParams);
            image_num_ll.addView(textView);
        }
    }
}
