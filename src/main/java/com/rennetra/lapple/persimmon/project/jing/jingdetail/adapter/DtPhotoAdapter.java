/*
 * Shows a list of OrganizeListBean entries, each with an avatar and an organization name, and
 * marks at most one entry as selected by showing a line and a circle. The selection lives in
 * isClicks, which the constructor seeds from the organize argument and every tap moves. Taps and
 * long taps go to the OnItemClickListener set through setOnViewItemClickListener. That setter must
 * be called before the user touches a row.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeListBean;
import com.rennetra.lapple.persimmon.project.map.wechatlocation.adapter.ViewHolder;
import com.rennetra.lapple.persimmon.weight.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class DtPhotoAdapter extends RecyclerView.Adapter<DtPhotoAdapter.MyViewHolder> {

    /**
     * The caller's list is kept by reference; getItemCount and binding read it directly.
     */
    List<OrganizeListBean> lists;
    Context mContext;
    /**
     * Parallel to lists by index. It is either empty or has one flag per item, with at most one
     * flag true.
     */
    private List<Boolean> isClicks;

    public DtPhotoAdapter(List<OrganizeListBean> lists, Context mContext, OrganizeListBean organize) {
        this.lists = lists;
        this.mContext = mContext;
        //遍历找到指定那个和点击事件
        int index = lists.indexOf((organize));
        isClicks = new ArrayList<>();
        if (index!=-1){
            for (int i = 0;i<lists.size();i++){
                isClicks.add(false);
            }
            // If organize is null and the list holds a null entry, indexOf still finds that entry.
            // This check then leaves every flag false.
            if (organize!=null){
                isClicks.set(index,true);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_dontai_photo, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(inflate);
        return myViewHolder;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout rv_photo;
        private final TextView tv_name;
        private final TextView tv_line;
        private RoundImageView riv_jingdetail_head;
        private final ImageView iv_circle;

        public MyViewHolder(View itemView) {
            super(itemView);
            riv_jingdetail_head = (RoundImageView) ViewHolder.get(itemView, R.id.riv_jingdetail_head);
            tv_name = (TextView) ViewHolder.get(itemView, R.id.tv_name);
            rv_photo = (RelativeLayout) ViewHolder.get(itemView, R.id.rv_photo);
            tv_line = (TextView) ViewHolder.get(itemView, R.id.tv_line);
            iv_circle = (ImageView) ViewHolder.get(itemView, R.id.iv_circle);

        }
    }




    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (lists != null) {
            // getOrganize must be non-null for both the avatar line and the name line.
            Glide.with(mContext).load(lists.get(position).getOrganize().getAvatar_url()).asBitmap().centerCrop().into(holder.riv_jingdetail_head);
            holder.tv_name.setText(lists.get(position).getOrganize().getOrg_name());
            // When the flags are empty, the line and the circle keep whatever visibility the
            // layout or the recycled row already had.
            if (isClicks.size()>0){
                //设置点击变色
                if (isClicks.get(position)){
                    holder.tv_line.setVisibility(View.VISIBLE);
                    holder.iv_circle.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_line.setVisibility(View.INVISIBLE);
                    holder.iv_circle.setVisibility(View.INVISIBLE);
                }
            }
            // position is captured when the row is bound. The notifyDataSetChanged call in the
            // handler rebinds the visible rows, so each row gets its listener with its current
            // position again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called with no null check, so it must already be set. It
                    // runs before the flags change.
                    mItemClickListener.onItemClick(v, position);
                    // 没有选中项时不记录点击状态
                    if (position < isClicks.size()) {
                        // Clears every flag, then sets the tapped one. For example, [false, true,
                        // false] followed by a tap on position 2 gives [false, false, true].
                        for (int i = 0;i<isClicks.size();i++){
                            isClicks.set(i,false);
                        }
                        isClicks.set(position,true);
                    }
                    // Rebinds all rows so the old and the new selected row both redraw.
                    notifyDataSetChanged();
                }

            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mItemClickListener.onItemLongClick(v, position);
                    // 表示此事件已经消费，不会触发单击事件
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count follows lists, which must be non-null here.
        return lists.size();
    }

    /**
     * Set through setOnViewItemClickListener. It receives the row view and the adapter position
     * for both kinds of touch.
     */
    public OnItemClickListener mItemClickListener;

    // 提供setter,让外面的人设置，
    public void setOnViewItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * A long tap is consumed by its handler, so onItemClick is not also called for it.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
        void onItemLongClick(View v, int pos);
    }


}
