/*
 * BaseAdapter over a list of DomainListBean that draws each entry's name as a plain TextView; a
 * null list shows no cells.
 */
package com.rennetra.lapple.persimmon.project.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennetra.lapple.persimmon.bean.user.UserDetailReturnBean;

import java.util.List;

/**
 * The user's work domains, one name per cell, for the horizontal list on the user home page.
 */
public class DomainAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<UserDetailReturnBean.DomainListBean> mList;

    public DomainAdapter(Context context, List<UserDetailReturnBean.DomainListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This adapter only ever returns TextViews, so a recycled convertView can be cast back and
        // reused instead of built again.
        TextView tv_name = convertView == null ? new TextView(mContext) : (TextView) convertView;
        // Padding is set on every call so new and reused cells match: 10 px on the left and right,
        // none above or below.
        tv_name.setPadding(10, 0, 10, 0);
        tv_name.setText(mList.get(position).getName());
        return tv_name;
    }
}
