/*
 * Binds user news items into RecyclerView rows through CommonAdapter, showing each item's content
 * text. A tap on a row's close view is sent, with the row position, to the listener given to
 * setOnItemBtnClickListener.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter;

import android.content.Context;
import android.view.View;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.activity.UserNewsListBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class UserNewListAdapter extends CommonAdapter<UserNewsListBean.NewsListBean> {
    private OnItemBtnClickListener onItemBtnClickListener;

    public UserNewListAdapter(Context context, int layoutId, List<UserNewsListBean.NewsListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, UserNewsListBean.NewsListBean newsListBean, final int position) {
        holder.setText(R.id.tv_new, newsListBean.getContent());
        // A new click listener replaces the old one each time a holder is rebound, so it always
        // carries the position of the row being shown. The listener must be set before any tap.
        holder.getView(R.id.iv_newslist_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemBtnClickListener.onItemBtnClick(view, position);
            }
        });
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }
}
