/*
 * Draws one horizontal bar per vote option, labelled with the option name and its vote count. Each
 * bar is filled by its share of maxcount, the value passed in as the count for a full bar.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.MyBaseAdapter;
import com.rennetra.lapple.persimmon.bean.activity.VoteDetaiReturnBean;
import com.rennetra.lapple.persimmon.utils.WeightUtil;
import com.rennetra.lapple.persimmon.weight.HistogramView;

import java.util.List;

public class VoteLauchResultAdapter extends MyBaseAdapter {
    private int maxcount;

    public VoteLauchResultAdapter(Context context, List list, int maxcount) {
        super(context, list);
        this.maxcount = maxcount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        HistogramView hv1 = holder.obtainView(convertView, R.id.hv1);
        TextView btn_hv1 = holder.obtainView(convertView, R.id.btn_hv1);
        TextView tv_number = holder.obtainView(convertView, R.id.tv_number);
        VoteDetaiReturnBean.OptionListBean optionListBean = (VoteDetaiReturnBean.OptionListBean) mList.get(position);
        tv_number.setText(optionListBean.getVote_count()+"票");
        btn_hv1.setText(optionListBean.getOption_name());
        // The stored hex lacks a #, so one is prefixed before it is used as the bar colour.
        hv1.setRateBackgroundColor("#" + optionListBean.getColor_hex());
        // For example, 3 votes with maxcount 12 give a fill of 0.25; options with no votes are set
        // to 0 without dividing.
        if (optionListBean.getVote_count() > 0) {
            hv1.setProgress((double) optionListBean.getVote_count() / maxcount);
        }else{
            hv1.setProgress(0);
        }
        new WeightUtil(mContext).mLayoutParams_View(hv1);
        hv1.setOrientation(HistogramView.HORIZONTAL);
        return convertView;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_votelauch_result;
    }
}
