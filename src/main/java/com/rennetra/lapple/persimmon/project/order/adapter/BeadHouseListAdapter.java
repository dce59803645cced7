/*
 * Binds each TbankGerocomiumListReturnBean.GerocomiumListBean entry to a RecyclerView row, putting
 * its name in a text view and its avatar in a header image. The CommonAdapter base class inflates
 * and reuses the rows and calls convert for each row it binds.
 */
package com.rennetra.lapple.persimmon.project.order.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.tbank.TbankGerocomiumListReturnBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BeadHouseListAdapter extends CommonAdapter<TbankGerocomiumListReturnBean.GerocomiumListBean> {
    public BeadHouseListAdapter(Context context, int layoutId, List<TbankGerocomiumListReturnBean.GerocomiumListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final TbankGerocomiumListReturnBean.GerocomiumListBean bean, final int position) {
        holder.setText(R.id.name, bean.getName());
        // Glide loads the avatar URL as a bitmap, center-crops it to fill the image view and ties
        // the request to the adapter's context.
        Glide.with(mContext).load(bean.getAvatar_url()).asBitmap().centerCrop().into((ImageView) holder.getView(R.id.iv_header));
    }
}
