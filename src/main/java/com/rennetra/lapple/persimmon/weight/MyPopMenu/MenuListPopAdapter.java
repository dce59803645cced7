/*
 * Binds each MenuBean to an item_menu_list row, filling in the name text and loading the icon with
 * Glide; MenuListPop uses it for its list.
 */
package com.rennetra.lapple.persimmon.weight.MyPopMenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.MyBaseAdapter;

import java.util.List;

public class MenuListPopAdapter extends MyBaseAdapter {

    public List getList() {
        return mList;
    }

    public MenuListPopAdapter(Context context, List mList) {
        super(context, mList);
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_menu_list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder viewHolder) {

        TextView tvName = (TextView) viewHolder.obtainView(convertView, R.id.tv_name);
        ImageView iv_icon = (ImageView) viewHolder.obtainView(convertView, R.id.iv_icon);
        // The cast assumes every item is a MenuBean; any other type throws ClassCastException
        // here.
        MenuBean menuBean = (MenuBean) getItem(position);
        tvName.setText(menuBean.getName());
        // Integer.valueOf hands Glide an Integer, which it loads as a resource id into iv_icon.
        Glide.with(mContext).load(Integer.valueOf(menuBean.getIcon())).into(iv_icon);
        return convertView;
    }


}
