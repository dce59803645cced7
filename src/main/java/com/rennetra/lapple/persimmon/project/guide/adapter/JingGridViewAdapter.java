/*
 * Fills a grid of organizations, each cell showing an avatar loaded through Glide, the
 * organization name, and a circle mark that is visible only while that cell's flag is set.
 * Selection state lives in the isClicks list, which is indexed by the same positions as mList. A
 * tap flips its own flag, reports the position to the outside listener, then redraws the whole
 * grid so the marks follow the flags. Several cells can be marked at once, since a tap changes
 * only its own flag.
 */
package com.rennetra.lapple.persimmon.project.guide.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.MyBaseAdapter;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeRegisterReturnBean;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter.DtPhotoAdapter;
import com.rennetra.lapple.persimmon.weight.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class JingGridViewAdapter extends MyBaseAdapter {

    public DtPhotoAdapter.OnItemClickListener mItemClickListener;
    /**
     * One flag per item in mList, at the same index; true means the circle is shown.
     */
    private List<Boolean> isClicks = new ArrayList<>();


    /**
     * Makes one selection flag per item, all false at first. More false flags are added in
     * getView when the list grows later.
     */
    public JingGridViewAdapter(Context context, List list) {
        super(context, list);
        for (int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_jing_gridview;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder viewHolder) {
        RoundImageView header = viewHolder.obtainView(convertView, R.id.riv_jingdetail_head);
        TextView name = viewHolder.obtainView(convertView, R.id.tv_name);
        final ImageView circle = viewHolder.obtainView(convertView, R.id.iv_circle);
        RelativeLayout item = viewHolder.obtainView(convertView, R.id.rl_item);
        //设置绑定数据
        OrganizeRegisterReturnBean.OrganizeListBean organizeListBean = (OrganizeRegisterReturnBean.OrganizeListBean) mList.get(position);
        // Pads the flags with false when mList has grown since construction, so that get(position)
        // below stays in range. For example, 3 flags and 5 items gives two more false flags. Flags
        // are never removed, so a shorter list leaves extra entries at the end.
        while (isClicks.size() < mList.size()) {
            isClicks.add(false);
        }

        if (isClicks.size() > 0) {
            if (isClicks.get(position)) {
                circle.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the circle's space, so the cell does not change
                // size when it is unmarked.
                circle.setVisibility(View.INVISIBLE);
            }
        }
        Glide.with(mContext).load(organizeListBean.getAvatar_url()).asBitmap().centerCrop().into(header);
        name.setText(organizeListBean.getOrg_name());

        /**
         * item点击事件
         */
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClicks.get(position)) {
                    isClicks.set(position, false);
                } else {
                    isClicks.set(position, true);
                }
                //接口回调
                mItemClickListener.onItemClick(v, position);
                //刷新
                notifyDataSetChanged();

            }
        });
        return convertView;
    }

    public void setOnViewItemClickListener(DtPhotoAdapter.OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }
}
