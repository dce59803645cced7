/*
 * Adapter that always reports exactly one row, inflated from item_followlist, whatever the given
 * list holds. Binding only attaches click and long-click handlers, and only when an
 * OnRecyclerViewItemClickListener was set before the row was bound. Those handlers report the
 * holder's position at the moment of the tap.
 */
package com.rennetra.lapple.persimmon.project.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetra.lapple.R;

import java.util.List;

/**
 * 我的 静的列表适配器
 */

public class JingListAdapter extends RecyclerView.Adapter<JingListAdapter.MyViewHolder> {


    /**
     * Null until setOnItemClickListener is called. Rows bound while it is null get no click
     * handlers.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private List<String> ordersPushBeanList;
    private Context mContext;

    public JingListAdapter(Context mContext, List<String> ordersPushBeanList) {
        this.ordersPushBeanList = ordersPushBeanList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_followlist, parent, false);
        // Each holder gets a callback whose onFollowStatusChange does nothing.
        return new MyViewHolder(view, new IMyViewHolderClicks() {
            @Override
            public void onFollowStatusChange(int position) {

            }
        });
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        List<String> bean = ordersPushBeanList;
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than when the row is
                    // bound, so it reflects any move since binding.
                    int pos = holder.getPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so Android may also
                    // deliver a normal click when the finger is lifted.
                    return false;
                }
            });

        }
    }


    /**
     * Affects only rows bound after this call, because onBindViewHolder reads the field at bind
     * time.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 1 regardless of the list's size.
        return 1;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int pos);

        void onItemLongClick(View view, int pos);

    }

    private interface IMyViewHolderClicks {
        void onFollowStatusChange(int layoutPosition);

    }

    /**
     * The holder's onClick forwards the holder's current layout position to the callback given at
     * creation.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView vin;
        IMyViewHolderClicks mListener;

        public MyViewHolder(View itemView, IMyViewHolderClicks listener) {
            super(itemView);

            mListener = listener;
        }


        @Override
        public void onClick(View v) {
            mListener.onFollowStatusChange(this.getLayoutPosition());
        }
    }
}
