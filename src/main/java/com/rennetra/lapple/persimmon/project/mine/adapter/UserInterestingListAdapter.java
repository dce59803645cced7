/*
 * Shows a checkbox for each tag in the item_votelauch_detail layout through MyBaseAdapter. Its
 * checked state comes from the tag's selected flag, and user toggles are reported to an
 * OnItemCheckedListener with the row position. The old change listener is removed before the state
 * is restored, so only real user changes reach the callback.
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

public class UserInterestingListAdapter extends MyBaseAdapter{

    private OnItemCheckedListener onItemCheckListener;

    public UserInterestingListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_votelauch_detail;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        // mList elements must be TagListBeanX objects, or the cast fails.
        final UserDetailReturnBean.InterestingListBean.TagListBeanX tagListBean = (UserDetailReturnBean.InterestingListBean.TagListBeanX) mList.get(position);
        CheckBox cb_name = (CheckBox) holder.obtainView(convertView, R.id.cb_name);
        cb_name.setText(tagListBean.getName());
        // Detaching first stops the setChecked below from firing the listener left over from the
        // row's previous position on a recycled view.
        cb_name.setOnCheckedChangeListener(null);
        // Only a selected value of 1 is checked; 0 or any other value leaves the box unchecked.
        cb_name.setChecked(tagListBean.getSelected() == 1);
        cb_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // There is no null check, so setOnCheckedListener must be called before the user
                // toggles any box.
                onItemCheckListener.onItemBtnClick(position,isChecked);
            }
        });
        return convertView;
    }

    public void setOnCheckedListener(OnItemCheckedListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }
}
