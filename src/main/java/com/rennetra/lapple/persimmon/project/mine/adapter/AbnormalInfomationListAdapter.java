/*
 * Binds each row to its send time, shown as "yyyy-MM-dd HH:mm:ss", and its notice text.
 */
package com.rennetra.lapple.persimmon.project.mine.adapter;

import android.content.Context;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.project.mine.model.AbnormalInfomationModel;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 我的个人中心的长者异常信息列表adapter
 */

public class AbnormalInfomationListAdapter extends CommonAdapter<AbnormalInfomationModel.ListBean> {
    public AbnormalInfomationListAdapter(Context context, int layoutId, List<AbnormalInfomationModel.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, AbnormalInfomationModel.ListBean item, int position) {
        // send_time is turned into a string by concatenation before TimeUtil.stampToDate formats
        // it with the given pattern.
        viewHolder.setText(R.id.time_tv, TimeUtil.stampToDate("" + item.getSend_time(), "yyyy-MM-dd HH:mm:ss"));
        viewHolder.setText(R.id.content_tv, item.getNotice());
    }
}
