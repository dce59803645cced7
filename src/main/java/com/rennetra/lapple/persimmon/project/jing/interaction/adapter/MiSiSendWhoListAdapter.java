/*
 * Lists organisation members, each with a visible checkbox, so the user can choose who receives
 * the content. getView shows the member's name from the MemberListBean. It sets the checkbox from
 * the item's isChecked, and each change of the checkbox is reported with the row position to the
 * OnItemCheckBoxClickListener.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.MyBaseAdapter;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeMemberListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemCheckBoxClickListener;

import java.util.List;

/**发送谁看的subscribersList选人adapter*/

public class MiSiSendWhoListAdapter extends MyBaseAdapter {

    OnItemCheckBoxClickListener onItemCheckBoxClickListener;

    public MiSiSendWhoListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_founder_list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder mHolder) {
        CheckBox cb_check = mHolder.obtainView(convertView, R.id.cb_check);
        // The checkbox is made visible here, so the shared item_founder_list layout shows it for
        // this list.
        cb_check.setVisibility(View.VISIBLE);

        TextView tv_name = mHolder.obtainView(convertView, R.id.tv_name);
        //取到当前的数据
        OrganizeMemberListReturnBean.MemberListBean item = (OrganizeMemberListReturnBean.MemberListBean) getItem(position);
        tv_name.setText(item.getUser().getUser_name());
        // The listener is attached before setChecked, so when binding changes the box's state, as
        // it can on a recycled view, that change is reported to onItemCheckBoxClick as well.
        cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onItemCheckBoxClickListener != null) {
                    onItemCheckBoxClickListener.onItemCheckBoxClick(buttonView, position,isChecked);
                }
            }
        });

        // The displayed state comes from the item, so the owner must update isChecked in its
        // callback for a row to keep its state when it scrolls back into view.
        cb_check.setChecked(item.isChecked());

        return convertView;
    }

    public void setOnItemCheckBoxClickListener(OnItemCheckBoxClickListener listener){
        this.onItemCheckBoxClickListener=listener;
    }

}
