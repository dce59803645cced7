/*
 * Binds interaction list entries to RecyclerView rows through the CommonAdapter base, which calls
 * convert once per row with the bound item and its position. Each row shows the name, a formatted
 * creation time and the poster's user name, and tints a badge by interaction type. Row taps are
 * forwarded to the listener stored by setOnItemBtnClickListener, so that setter has to be called
 * before any row can be tapped.
 */
package com.rennetra.lapple.persimmon.project.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.organize.FamilInteractionReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FamilyInteractionDisAdapter extends CommonAdapter<FamilInteractionReturnBean.InteractionListBean> {
    private OnItemBtnClickListener onItemBtnClickListener;

    public FamilyInteractionDisAdapter(Context context, int layoutId, List<FamilInteractionReturnBean.InteractionListBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, FamilInteractionReturnBean.InteractionListBean BeanModel, final int position) {
        //名称
        holder.setText(R.id.name, BeanModel.getName());
        //创建时间
        holder.setText(R.id.create_time, TimeUtil.stampToDate(BeanModel.getCreate_datetime()+"", "MM-dd HH:mm"));
        //发布者名字
        holder.setText(R.id.tv_content, BeanModel.getUser().getUser_name());

        //按互动类型设置背景色
        TextView iv_bg = holder.getView(R.id.riv_header);
        // mutate() gives this view its own drawable state, so setting the color does not also
        // recolor other views that share the same background resource; the background must be a
        // GradientDrawable or the cast throws.
        GradientDrawable myGrad = (GradientDrawable) iv_bg.getBackground().mutate();
        switch (BeanModel.getType()){
            case "party":
                myGrad.setColor(Color.rgb(255,166,116));
                break;
            case "pay":
                myGrad.setColor(Color.rgb(248,145,158));
                break;
            case "miss":
                myGrad.setColor(Color.rgb(243, 123, 219));
                break;
            case "chronicle":
                myGrad.setColor(Color.rgb(217,172,144));
                break;
            case "vote":
                myGrad.setColor(Color.rgb(190,226,152));
                break;
            case "likeness":
                myGrad.setColor(Color.rgb(103,186,254));
                break;
            case "announcement":
                myGrad.setColor(Color.rgb(102, 255, 255));
                break;
            // Any other type keeps whatever color the drawable already holds.
            default:
                break;
        }

        final RelativeLayout rl_interactionlist = holder.getView(R.id.rl_interactionlist);
        rl_interactionlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, and the row layout
                // itself, not the tapped child, is passed as the view.
                onItemBtnClickListener.onItemBtnClick(rl_interactionlist, position);
            }
        });

    }
    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }
}
