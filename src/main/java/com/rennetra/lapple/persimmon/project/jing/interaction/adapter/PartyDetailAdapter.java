/*
 * Binds each group member to a grid cell that shows a round avatar loaded through Glide and the
 * member's user name. The backing list must hold PartyDetailReturnBean.MemberListBean items, and
 * getList hands callers that same list so they can read or change what the grid shows.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.MyBaseAdapter;
import com.rennetra.lapple.persimmon.bean.organize.PartyDetailReturnBean;
import com.rennetra.lapple.persimmon.weight.RoundImageView;

import java.util.List;

public class PartyDetailAdapter extends MyBaseAdapter {

    public PartyDetailAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it appear once
     * the rows are bound again.
     */
    public List getList(){
        return mList;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        RoundImageView riv_jingdetail_head = holder.obtainView(convertView, R.id.riv_jingdetail_head);
        TextView tv_name = holder.obtainView(convertView, R.id.tv_name);
        PartyDetailReturnBean.MemberListBean memberListBean = (PartyDetailReturnBean.MemberListBean) mList.get(position);
        Glide.with(mContext).load(memberListBean.getUser().getAvatar_url()).asBitmap().centerCrop().into(riv_jingdetail_head);
        tv_name.setText(memberListBean.getUser().getUser_name());
        return convertView;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_jing_gridview;
    }
}
