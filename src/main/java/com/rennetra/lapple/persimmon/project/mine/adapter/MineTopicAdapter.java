/*
 * Renders topic rows: the name, the member count with a fixed suffix, the intro, and a creation
 * time formatted by TimeUtil.getTimeFormatText2.
 */
package com.rennetra.lapple.persimmon.project.mine.adapter;

import android.content.Context;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.project.mine.model.MyTopicModel;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MineTopicAdapter extends CommonAdapter<MyTopicModel.TopicListBean>{
    public MineTopicAdapter(Context context, int layoutId, List<MyTopicModel.TopicListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MyTopicModel.TopicListBean topicListBean, int position) {

        holder.setText(R.id.title_tv,topicListBean.getTopic_name());
        // The count is joined to the suffix, so 12 becomes "12人参与".
        holder.setText(R.id.people_num_tv,topicListBean.getMember_count()+"人参与");
        holder.setText(R.id.content_tv,topicListBean.getIntro());
        try {
            // A formatting error is printed and clears time_tv for this bind.
            holder.setText(R.id.time_tv,TimeUtil.getTimeFormatText2(""+topicListBean.getCreate_datetime()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.setText(R.id.time_tv,"");
        }

    }
}
