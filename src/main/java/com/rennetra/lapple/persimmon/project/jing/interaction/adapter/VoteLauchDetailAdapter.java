/*
 * Shows vote options as checkboxes and remembers which positions are ticked in a map keyed by
 * position, so recycled rows show the right state. Each tick or untick updates the map and is
 * passed on to the OnItemCheckedListener, which must be set before the user taps.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.MyBaseAdapter;
import com.rennetra.lapple.persimmon.bean.activity.VoteDetaiReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemCheckedListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoteLauchDetailAdapter extends MyBaseAdapter {
    /**
     * Holds only checked positions, each mapped to true; an absent key means unchecked.
     */
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    private OnItemCheckedListener onitemListener;

    public VoteLauchDetailAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        CheckBox cb_name = holder.obtainView(convertView, R.id.cb_name);
        VoteDetaiReturnBean.OptionListBean o = (VoteDetaiReturnBean.OptionListBean) mList.get(position);
        cb_name.setText(o.getOption_name());
        // A fresh listener on each bind captures the current position and replaces the one a
        // recycled box held.
        cb_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    map.put(position, true);
                } else {
                    map.remove(position);
                }
                onitemListener.onItemBtnClick(position, isChecked);
            }
        });
        // The listener is attached before this, so when a recycled box's state differs, setChecked
        // fires it and reports this position's stored state to the item listener again.
        if (map != null && map.containsKey(position)) {
            cb_name.setChecked(true);
        } else {
            cb_name.setChecked(false);
        }

        return convertView;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_votelauch_detail;
    }

    public void setOnItemCheckedListener(OnItemCheckedListener onitemListener) {
        this.onitemListener = onitemListener;
    }
}
