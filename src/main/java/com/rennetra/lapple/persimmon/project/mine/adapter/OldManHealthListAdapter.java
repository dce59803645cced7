/*
 * Renders report rows with a send time, a hospital line and an examination date. Both times are
 * formatted by TimeUtil.stampToDate from their string forms.
 */
package com.rennetra.lapple.persimmon.project.mine.adapter;

import android.content.Context;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.project.mine.model.OldManHealthReportModel;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class OldManHealthListAdapter extends CommonAdapter<OldManHealthReportModel.ListBean>{
    public OldManHealthListAdapter(Context context, int layoutId, List<OldManHealthReportModel.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, OldManHealthReportModel.ListBean listBean, int position) {

        // The send time uses date and time down to seconds.
        holder.setText(R.id.time_tv,TimeUtil.stampToDate(""+listBean.getSend_time(),"yyyy-MM-dd HH:mm:ss"));

        holder.setText(R.id.medical_hospital_tv, "体检记录"+listBean.getHospital());
        // The examination time uses a date-only pattern, so a timestamp on any day shows as
        // something like "2020-03-05", with the prefix "体检日期" before it.
        holder.setText(R.id.medical_date_tv,"体检日期"+TimeUtil.stampToDate(""+listBean.getExamination_time(),"yyyy-MM-dd"));

    }
}
