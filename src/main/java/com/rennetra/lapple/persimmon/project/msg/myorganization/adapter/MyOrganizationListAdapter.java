/*
 * Binds each OrganizeListBean to a row of the given layout. The nested organize's name goes into
 * the text view, and its avatar URL is loaded by Glide as a center-cropped bitmap into the image
 * view. The row list is handed straight to CommonAdapter.
 */
package com.rennetra.lapple.persimmon.project.msg.myorganization.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.project.msg.myorganization.model.MyOrganizationModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyOrganizationListAdapter extends CommonAdapter<MyOrganizationModel.OrganizeListBean> {

    public MyOrganizationListAdapter(Context context, int layoutId, List<MyOrganizationModel.OrganizeListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MyOrganizationModel.OrganizeListBean item, int position) {
        holder.setText(R.id.my_organization_name_tv,item.getOrganize().getOrg_name());
        Glide.with(mContext)
                .load(item.getOrganize().getAvatar_url())
                .asBitmap()
                .centerCrop()
                .into((ImageView) holder.getView(R.id.my_organization_image));

    }
}
