/*
 * Binds InteractionListBean entries in a RecyclerView to rows that show a name with formatted
 * start and end times, and opens ChronicleDetailActivity with the entry's id when a row is tapped.
 * The constructor also stores a one-day time window that starts at the value passed in.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.activity.InteractionListBean;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.ChronicleDetailActivity;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ScheduleAdapter extends CommonAdapter<InteractionListBean> {
    private final long todaylasttime;
    private final long todaytime;

    public ScheduleAdapter(Context context, int layoutId, List<InteractionListBean> datas, long times) {
        super(context, layoutId, datas);
        todaytime = times;
        // 24 * 60 * 60 is 86400, one day counted in seconds, so a start of 1000 gives an end of
        // 87400.
        todaylasttime = times + 24 * 60 * 60;
    }

    @Override
    protected void convert(ViewHolder holder, final InteractionListBean interactionListBean, int position) {
        Log.i("TAG", "||||" + todaytime + ",,,," + interactionListBean.getStart_time());
        // Each bind sets the row container visible again, since holders are reused across
        // positions.
        holder.setVisible(R.id.ll_main, true);
        LinearLayout linearLayout = holder.getView(R.id.ll_main);
        holder.setText(R.id.tvScheduleTitle, interactionListBean.getName() + "");
        holder.setText(R.id.tv_starttime, TimeUtil.times(interactionListBean.getStart_time() + "", false, true) + "");
        holder.setText(R.id.tv_endtime, TimeUtil.times(interactionListBean.getEnd_time() + "", false, true) + "");
        // The listener captures this row's bean, so a tap opens the entry most recently bound to
        // this holder.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ChronicleDetailActivity.class).putExtra("id", interactionListBean.getId()));
            }
        });
    }
}
