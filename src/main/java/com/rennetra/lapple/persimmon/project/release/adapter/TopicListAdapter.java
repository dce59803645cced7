/*
 * Binds TopicBean items into a RecyclerView list showing title, intro and a participation label. A
 * member_count of -1 makes the label a clickable prompt that reports the row position to an
 * OnItemBtnClickListener. Any other count shows the number and disables the label.
 */
package com.rennetra.lapple.persimmon.project.release.adapter;

import android.content.Context;
import android.view.View;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.topic.TopicBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TopicListAdapter extends CommonAdapter<TopicBean> {

    private OnItemBtnClickListener onItemBtnClickListener;

    public TopicListAdapter(Context mContext, int layoutId, List mList) {
        super(mContext, layoutId, mList);
    }

    @Override
    protected void convert(ViewHolder holder, TopicBean topicListBean, final int position) {
        holder.setText(R.id.tv_title, topicListBean.getTopic_name());
        holder.setText(R.id.tv_info, topicListBean.getIntro());

        // -1 selects the clickable prompt; any other value is shown as a count, for example 12
        // becomes "12人参加".
        if(topicListBean.getMember_count() == -1){
            holder.setText(R.id.tv_num, "点击发起");
            holder.setOnClickListener(R.id.tv_num, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be unset, so taps are ignored until
                    // setOnItemBtnClickListener is called.
                    if(onItemBtnClickListener != null){
                        onItemBtnClickListener.onItemBtnClick(v,position);
                    }
                }
            });
        }else{
            holder.setText(R.id.tv_num, topicListBean.getMember_count() + "人参加");
            // Rows are recycled, so a listener left from an earlier -1 binding must be cleared and
            // the label made unclickable.
            holder.setOnClickListener(R.id.tv_num, (View.OnClickListener) null);
            holder.getView(R.id.tv_num).setClickable(false);
        }

    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }
}
