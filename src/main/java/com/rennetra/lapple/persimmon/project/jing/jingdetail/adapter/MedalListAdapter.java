/*
 * Binds MedalListBean items in a RecyclerView through CommonAdapter, which calls convert for each
 * bound position. convert shows each medal's image with Glide, center-cropped. It uses the normal
 * image URL when is_got is 1 and the gray URL when it is 0.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.user.MedalListBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MedalListAdapter extends CommonAdapter<MedalListBean> {

    private OnItemBtnClickListener onItemBtnClickListener;
    public MedalListAdapter(Context context, int layoutId, List<MedalListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, MedalListBean medalListBean, int position) {

        // Any is_got value other than 1 or 0 loads nothing, so a recycled row keeps the image it
        // showed before.
        if (medalListBean.getIs_got() == 1){
            Glide.with(mContext).load(medalListBean.getImg_url()).asBitmap().centerCrop().into((android.widget.ImageView) viewHolder.getView(R.id.iv_medal));
        }else if (medalListBean.getIs_got() == 0){
            Glide.with(mContext).load(medalListBean.getImg_gray_url()).asBitmap().centerCrop().into((android.widget.ImageView) viewHolder.getView(R.id.iv_medal));
        }

    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }


}
