/*
 * Uses the same scheme as the interest list, with UserDetailReturnBean.TagListBean items in the
 * item_votelauch_detail layout. Each bind clears the checkbox listener, sets the checked state
 * from the selected flag, then attaches a new listener that reports the position and the new
 * checked state.
 */
package com.rennetra.lapple.persimmon.project.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.MyBaseAdapter;
import com.rennetra.lapple.persimmon.bean.user.UserDetailReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemCheckedListener;

import java.util.List;

public class UserTagListAdapter extends MyBaseAdapter {
    private OnItemCheckedListener onItemCheckListener;

    public UserTagListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        // mList elements must be TagListBean objects for this cast to succeed.
        final UserDetailReturnBean.TagListBean tagListBean = (UserDetailReturnBean.TagListBean) mList.get(position);
        CheckBox cb_name = (CheckBox) holder.obtainView(convertView, R.id.cb_name);
        cb_name.setText(tagListBean.getName());
        // The listener is cleared before the state is restored, so a recycled row doesn't report
        // the restored state as a user change.
        cb_name.setOnCheckedChangeListener(null);
        // A selected value of 1 means checked; any other value means unchecked.
        if (tagListBean.getSelected() == 1){
            cb_name.setChecked(true);
        }else {
            cb_name.setChecked(false);
        }
        cb_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // There is no null check, so setOnCheckedListener must be called before any
                // toggle.
                onItemCheckListener.onItemBtnClick(position,isChecked);
            }
        });
        return convertView;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_votelauch_detail;
    }

    public void setOnCheckedListener(OnItemCheckedListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }
}
