/*
 * Renders rows of assessment records: a send time formatted as "yyyy-MM-dd HH:mm:ss", a result, a
 * standard, and four grade scores. Every value is concatenated with fixed Chinese labels or
 * suffixes.
 */
package com.rennetra.lapple.persimmon.project.mine.adapter;

import android.content.Context;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.project.mine.model.OldManCapacityStatusModel;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class OldManCapacityListAdapter extends CommonAdapter<OldManCapacityStatusModel.ListBean>{
    public OldManCapacityListAdapter(Context context, int layoutId, List<OldManCapacityStatusModel.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, OldManCapacityStatusModel.ListBean socialListBean, int position) {

        // The timestamp is turned into a String with "" before TimeUtil.stampToDate formats it
        // with the full date-and-time pattern.
        holder.setText(R.id.time_tv,TimeUtil.stampToDate(""+socialListBean.getSend_time(),"yyyy-MM-dd HH:mm:ss"));
        // The two label prefixes are joined directly to the values, so a null value shows up as
        // the text "null".
        holder.setText(R.id.evaluation_results_tv,"评估结果:"+socialListBean.getResult());
        holder.setText(R.id.evaluation_criteria_tv,"评估标准："+socialListBean.getUse_national_standard());
        // Each grade score gets the suffix "级", so a score of 2 is shown as "2级"; the other three
        // fields below follow the same pattern.
        holder.setText(R.id.adl_tv,socialListBean.getDaily_living_activity_grade_score()+"级");
        holder.setText(R.id.mentality_tv,socialListBean.getMental_state_grade_score()+"级");
        holder.setText(R.id.perception_tv,socialListBean.getSensory_perception_communicate_grade_score()+"级");
        holder.setText(R.id.social_participation_tv,socialListBean.getSocial_grade_score()+"级");


    }
}
