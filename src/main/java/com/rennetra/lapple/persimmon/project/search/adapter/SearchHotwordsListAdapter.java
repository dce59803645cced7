/*
 * Shows each hot topic as a text label and forwards a tap on that label, with the row position, to
 * a listener set from outside.
 */
package com.rennetra.lapple.persimmon.project.search.adapter;

import android.content.Context;
import android.view.View;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.search.SearchHotBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 描述：热词搜索列表
 */
public class SearchHotwordsListAdapter extends CommonAdapter<SearchHotBean.HotTopicListBean> {


    /**
     * Called from the label's click handler, so it must be set before any label is tapped.
     */
    private OnItemBtnClickListener onItemBtnClickListener;

    public SearchHotwordsListAdapter(Context context, int layoutId, List<SearchHotBean.HotTopicListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SearchHotBean.HotTopicListBean Bean, final int position) {
        // The name is wrapped in '#' on both sides, e.g. travel is shown as #travel#.
        holder.setText(R.id.tv_hot, "#" + Bean.getTopic_name() + "#");
        holder.getView(R.id.tv_hot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when the row was bound.
                onItemBtnClickListener.onItemBtnClick(v, position);
            }
        });

    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }


}
