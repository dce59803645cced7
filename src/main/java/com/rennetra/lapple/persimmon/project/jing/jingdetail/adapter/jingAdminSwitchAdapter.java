/*
 * Shows organization members in a list through MyBaseAdapter, which supplies convertView and a
 * holder to getView and inflates the layout from itemLayoutRes. Each row shows the member's user
 * name and a checkbox whose state comes from the bean's checked flag. Tapping the row toggles the
 * checkbox and, if a listener is set, reports the checkbox, the position and a state flag.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.MyBaseAdapter;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeMemberListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemCheckBoxClickListener;

import java.util.List;

public class jingAdminSwitchAdapter extends MyBaseAdapter {
    OnItemCheckBoxClickListener onItemCheckBoxClickListener;

    public jingAdminSwitchAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final CheckBox cb_check = (CheckBox) holder.obtainView(convertView, R.id.cb_check);
        cb_check.setVisibility(View.VISIBLE);
        // The checkbox ignores taps of its own, so all toggling goes through the row layout's
        // click handler.
        cb_check.setClickable(false);
        TextView tv_name = (TextView) holder.obtainView(convertView, R.id.tv_name);
        LinearLayout ll_item = (LinearLayout) holder.obtainView(convertView, R.id.ll_item);
        final OrganizeMemberListReturnBean.MemberListBean item = (OrganizeMemberListReturnBean.MemberListBean) getItem(position);
        tv_name.setText(item.getUser().getUser_name());
        // The checked state is reloaded from the bean on every bind, so a reused convertView shows
        // this member's state and not the previous one's.
        cb_check.setChecked(item.isChecked());
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the visible checkbox is toggled here. The bean's flag is not changed, so a
                // later rebind shows whatever the bean holds.
                cb_check.setChecked(!cb_check.isChecked());
                if (onItemCheckBoxClickListener != null) {
                    // The third argument is the negation of the state after the toggle, which is
                    // the state before the tap. For example, tapping an unchecked row checks the
                    // box and passes false.
                    onItemCheckBoxClickListener.onItemCheckBoxClick(cb_check, position, !cb_check.isChecked());
                }
            }
        });
        return convertView;
    }

    @Override
    public int itemLayoutRes() {
        // MyBaseAdapter inflates each row from this layout, so the layout must contain cb_check,
        // tv_name and ll_item.
        return R.layout.item_founder_list;
    }

    public void setOnItemCheckBoxClickListener(OnItemCheckBoxClickListener onItemCheckBoxClickListener) {
        this.onItemCheckBoxClickListener = onItemCheckBoxClickListener;
    }
}
