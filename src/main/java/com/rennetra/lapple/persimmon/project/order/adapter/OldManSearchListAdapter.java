/*
 * Binds OldmanBean search results into RecyclerView rows showing name, age, gender, bed, body
 * signs and ger_name, and passes a tap anywhere on a row, with its position, to the listener set
 * through setOnItemBtnClickListener.
 */
package com.rennetra.lapple.persimmon.project.order.adapter;

import android.content.Context;
import android.view.View;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.order.model.OldmanBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class OldManSearchListAdapter extends CommonAdapter<OldmanBean> {
    private OnItemBtnClickListener onItemBtnClickListener;

    public OldManSearchListAdapter(Context context, int layoutId, List<OldmanBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final OldmanBean bean, final int position) {

        holder.setText(R.id.tv_name, bean.getName());
        holder.setText(R.id.tv_age, "年齡：" + bean.getAge());
        // Sex code 1 maps to male, 2 to female and 0 to an undisclosed label; no case sets the
        // gender text for any other value.
        switch (bean.getSex()) {
            case 1:
                holder.setText(R.id.tv_gender, "性別：男");
                break;
            case 2:
                holder.setText(R.id.tv_gender, "性別：女");
                break;
            case 0:
                holder.setText(R.id.tv_gender, "性別：保密");
                break;
        }
        holder.setText(R.id.tv_bed, "床位：" + bean.getBed());
        holder.setText(R.id.tv_body_signs, "体征状态：" + bean.getBody_signs());
        holder.setText(R.id.tv_ger_name, "养老机构：" + bean.getGer_name());
        // The listener is called without a null check, so setOnItemBtnClickListener has to run
        // before any row can be tapped.
        holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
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
