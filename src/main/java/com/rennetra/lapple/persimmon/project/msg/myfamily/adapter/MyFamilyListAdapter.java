/*
 * Shows each organize entry of a MyFamilyModel list as one RecyclerView row built from the given
 * layout. For each row, convert puts the organize's org_name into my_family_name_tv and has Glide
 * load its avatar_url as a center-cropped bitmap into my_family_image. Both calls go through
 * getOrganize(), so every entry must carry a non-null organize.
 */
package com.rennetra.lapple.persimmon.project.msg.myfamily.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.project.msg.myfamily.model.MyFamilyModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyFamilyListAdapter extends CommonAdapter<MyFamilyModel.OrganizeListBean>{
    public MyFamilyListAdapter(Context context, int layoutId, List<MyFamilyModel.OrganizeListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MyFamilyModel.OrganizeListBean organizeListBean, int position) {
        holder.setText(R.id.my_family_name_tv,organizeListBean.getOrganize().getOrg_name());
        Glide.with(mContext)
                .load(organizeListBean.getOrganize().getAvatar_url())
                .asBitmap()
                .centerCrop()
                .into((ImageView) holder.getView(R.id.my_family_image));
    }
}
