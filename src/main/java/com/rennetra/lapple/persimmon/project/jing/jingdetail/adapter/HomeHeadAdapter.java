/*
 * Fills list rows from OrgRankListBean items, using the item_follow_horhead layout returned by
 * itemLayoutRes. getView looks up the icon, the name and the header container through the holder.
 * It writes the organization name and loads the avatar with Glide, center-cropped.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.MyBaseAdapter;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeDetailReturnBean;
import com.rennetra.lapple.persimmon.weight.RoundImageView;

import java.util.List;

public class HomeHeadAdapter extends MyBaseAdapter {
    public HomeHeadAdapter(Context mContext, List mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder vh) {
        RoundImageView riv_icon = (RoundImageView) vh.obtainView(convertView, R.id.icon);
        TextView tv_name = (TextView) vh.obtainView(convertView, R.id.tv_name);
        LinearLayout ll_item_header = (LinearLayout) vh.obtainView(convertView, R.id.ll_item_header);

        // Every element of mList must be an OrgRankListBean, or this cast throws.
        OrganizeDetailReturnBean.OrgRankListBean OrgRankListBean = (OrganizeDetailReturnBean.OrgRankListBean) mList.get(position);
        // Adding the empty string turns a null name into the text "null" instead of passing null
        // to setText.
        tv_name.setText("" + OrgRankListBean.getOrg_name());

        // Glide loads asynchronously, so the icon may appear after getView has returned.
        Glide.with(mContext).load(OrgRankListBean.getAvatar_url()).asBitmap().centerCrop().into(riv_icon);

        return convertView;
    }


    @Override
    public int itemLayoutRes() {
        return R.layout.item_follow_horhead;
    }
}
