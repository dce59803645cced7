/*
 * Shows template example images in a grid and marks the selected one with a stroke background.
 * mposition holds the selected index. Tapping an image stores its index, redraws the grid so the
 * stroke moves, and then reports the tap to the OnItemBtnClickListener.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.MyBaseAdapter;
import com.rennetra.lapple.persimmon.bean.activity.MisiTemplateListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;

import java.util.List;

/**
 * 密私内容Adapter
 */
public class MiSiGridViewAdapter extends MyBaseAdapter {
    /**
     * Index of the highlighted template; it starts at 0, so the first image is outlined before any
     * tap.
     */
    private int mposition;
    private OnItemBtnClickListener mOnItemBtnClickListener;

    public MiSiGridViewAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_misi_gridview;
    }

    /**
     * 需要去实例化item的布局 使用convertView 去加载item 再加载到 ViewHolder 中，减少 findViewId，提高list加载性能
     * 得记住Mholder 是一个辅助类，封装了 findViewId ，convertView 等过程
     *
     * @param position
     * @param convertView
     * @param parent
     * @param mHolder     你只用考虑怎么数据绑定数据的展示就行了 ，findViewId ，
     *                    Holder 里自动完成
     * @return 参数已经很明白了
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder mHolder) {
        //取到当前的数据
        ImageView iv_misi = mHolder.obtainView(convertView, R.id.iv_misi);
        // Each list element must be a TemplateListBean; its example image URL is loaded by Glide,
        // centre-cropped.
        final MisiTemplateListReturnBean.TemplateListBean data = (MisiTemplateListReturnBean.TemplateListBean) mList.get(position);
        Glide.with(mContext).load(data.getExample_image_url()).asBitmap()
                .centerCrop().into(iv_misi);

        // The background is set in both branches because rows are recycled; a reused view that had
        // the stroke must have it cleared.
        if (mposition == position) {
            iv_misi.setBackgroundResource(R.drawable.misi_pic_stroke);
        } else {
            iv_misi.setBackgroundResource(0);
        }

        iv_misi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is stored before notifyDataSetChanged so the redraw moves the stroke
                // to the tapped image, and only then is the listener told about the tap.
                mposition = position;
                notifyDataSetChanged();
                mOnItemBtnClickListener.onItemBtnClick(view, position);
            }
        });
        return convertView;
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener listener) {
        mOnItemBtnClickListener = listener;
    }
}
