/*
 * Binds search-result topics into list rows that show the topic name and member count. A tap on
 * the rl_item layout is forwarded, with the row position, to a listener set from outside.
 */
package com.rennetra.lapple.persimmon.project.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.search.SearchResultBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 描述：话题
 */
public class SearchTopicListAdapter extends CommonAdapter<SearchResultBean.TopicBean> {


    /**
     * Must be set before any row is tapped; the click handler calls it without a check.
     */
    private OnItemBtnClickListener onItemBtnClickListener;

    public SearchTopicListAdapter(Context context, int layoutId, List<SearchResultBean.TopicBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SearchResultBean.TopicBean Bean, final int position) {
        // Only a leading '#' is added, e.g. travel appears as #travel.
        holder.setText(R.id.name, "#" + Bean.getTopic_name());
        // The count is followed by a fixed suffix, e.g. 35 gives "35人参与".
        holder.setText(R.id.tv_join, Bean.getMember_count() + "人参与");
        RelativeLayout layout = holder.getView(R.id.rl_item);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemBtnClickListener.onItemBtnClick(v, position);
            }
        });

    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }

}
