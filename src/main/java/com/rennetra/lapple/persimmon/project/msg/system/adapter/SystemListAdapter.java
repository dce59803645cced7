/*
 * Binds each system-message item to a row, showing its title, content and creation time, and
 * reports a tap on any row to one listener along with the row's position.
 */
package com.rennetra.lapple.persimmon.project.msg.system.adapter;

import android.content.Context;
import android.view.View;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.msg.SystemMsgReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SystemListAdapter extends CommonAdapter<SystemMsgReturnBean.SystemMessageListBean> {
    /**
     * Must be set through setOnItemBtnClickListener before any row is tapped, because the click
     * handler calls it without a null check.
     */
    private OnItemBtnClickListener onItemBtnClickListener;

    public SystemListAdapter(Context context, int layoutId, List<SystemMsgReturnBean.SystemMessageListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, SystemMsgReturnBean.SystemMessageListBean dashBooklist, final int i) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is the position given when this row was bound, and the listener uses it to
                // index the same data list.
                onItemBtnClickListener.onItemBtnClick(v, i);
            }
        });
        // Appending "" turns a null title into the text "null" instead of failing.
        viewHolder.setText(R.id.tv_title, dashBooklist.getTitle() + "");
        viewHolder.setText(R.id.tv_content, dashBooklist.getContent() + "");
        // The creation stamp is turned into a string and formatted with the pattern yyyy-MM-dd
        // HH:mm.
        viewHolder.setText(R.id.tv_time, TimeUtil.stampToDate(dashBooklist.getCreate_datetime() + "", "yyyy-MM-dd HH:mm"));
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }
}
