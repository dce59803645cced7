/*
 * Shows a list of PoiBean places as rows with a title, an address line and a check mark, and
 * always draws row 0 as a fixed "no location" entry. The list is held by reference, so the owner
 * changes it in place and then calls notifyDataSetChanged. Taps and long presses go out through
 * OnRecyclerViewItemClickListener with the row's position at the moment of the tap.
 */
package com.rennetra.lapple.persimmon.project.map.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.project.map.wechatlocation.adapter.ViewHolder;
import com.rennetra.lapple.persimmon.project.map.wechatlocation.bean.PoiBean;

import java.util.List;

public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.MyViewHolder> {
    private OnRecyclerViewItemClickListener mOnItemClickListener=null;
    /**
     * Held by reference, not copied; getItemCount reads its size with no null check, so it must be
     * non-null whenever the RecyclerView asks for a count.
     */
    private List<PoiBean> ordersPushBeanList;
    private Context mContext;

    public LocationListAdapter(Context context,List<PoiBean> ordersPushBeanList) {
        this.ordersPushBeanList=ordersPushBeanList;
        mContext=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.mapitem_select_address,parent,false);
        MyViewHolder myViewHolder=new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        if (ordersPushBeanList!=null){
            PoiBean orderListBean=ordersPushBeanList.get(position);
            // INVISIBLE keeps the icon's space, so unchecked rows keep the same layout as the
            // checked one.
            if (orderListBean.isSelected()){
                myViewHolder.iv_checked.setVisibility(View.VISIBLE);
            }else{
                myViewHolder.iv_checked.setVisibility(View.INVISIBLE);
            }
            if (orderListBean.isLoc()){  //不显示位置的下一行地址
               myViewHolder.tv_address.setVisibility(View.GONE);
            }else{
                myViewHolder.tv_address.setVisibility(View.VISIBLE);
            }
            Log.i("TAG","positon"+position);
            // Row 0 ignores the bean's text: it gets the fixed label at size 16 and a hidden
            // address, overriding the visibility set just above.
            if (position==0){
                myViewHolder.tv_title.setText("不显示位置");
                myViewHolder.tv_title.setTextSize(16);
                myViewHolder.tv_address.setVisibility(View.GONE);
            }else{
                myViewHolder.tv_title.setText(orderListBean.getTitleName());
                myViewHolder.tv_title.setTextSize(12);
                // The three parts are joined with no separator, e.g. city "A", district "B" and
                // snippet "C" show as "ABC".
                myViewHolder.tv_address.setText(orderListBean.getCityName()+orderListBean.getAd()+orderListBean.getSnippet());
            }
        }

        // The listener is read at bind time, so it must be set before rows are bound; rows bound
        // earlier get no click handlers until they are bound again.
        if (mOnItemClickListener!=null){
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not captured from the bind, so it
                    // follows rows that moved after binding.
                    int pos=myViewHolder.getPosition();
                    mOnItemClickListener.onItemClick(myViewHolder.itemView,pos);
                }
            });
            myViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos=myViewHolder.getPosition();
                    mOnItemClickListener.onItemLongClick(myViewHolder.itemView,pos);
                    // Returning false leaves the long press unconsumed, so the view can still
                    // handle it as a click.
                    return false;
                }
            });
        }

    }
    @Override
    public int getItemCount() {
        return ordersPushBeanList.size();
    }
    /**
     * Looks up the three row views once per holder so binding does not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_address;
        ImageView iv_checked;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title=ViewHolder.get(itemView,R.id.tv_title);
            tv_address=ViewHolder.get(itemView,R.id.tv_address);
            iv_checked=ViewHolder.get(itemView,R.id.iv_checked);
        }
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }

    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view,int postion);
        void onItemLongClick(View view,int postion);
    }
}
