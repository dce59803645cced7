/*
 * Shows a list of BeadHouseModel.DataBean entries by supplier name in the item_house layout.
 * onBindViewHolder casts the holder to HouseViewHolder and passes it to bindViewHolder. That
 * method sets the title and, if a listener is present, attaches a single-click handler that
 * reports the entry's id as a String along with the supplier name. The list comes from the
 * constructor, and a null list counts as empty.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetra.lapple.Pm.Model.BeadHouseModel;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.OnSingleClickListener;

import java.util.List;

public class BeadhouseAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BeadHouseModel.DataBean> items;
    /**
     * Only consulted during binding; rows bound before it is set have no click handler.
     */
    private HouseItemClickListener listener;

    public BeadhouseAdapter(Context context, List<BeadHouseModel.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public HouseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_house, parent, false);
        return new HouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HouseViewHolder holder1 = (HouseViewHolder)holder;
        bindViewHolder(holder1, position);
    }

    public void bindViewHolder(final HouseViewHolder holder, int position) {

        // The supplier name is both the shown title and the name later passed to the listener.
        holder.titleView.setText(items.get(position).getSuppliername());

        if (listener != null) {
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // The position is read at click time, so the reported entry follows the row's
                    // current place in the layout.
                    int pos = holder.getLayoutPosition();
                    // String.valueOf converts the id whatever its type, so the listener always
                    // receives text.
                    String id = String.valueOf(items.get(pos).getId());
                    String name = items.get(pos).getSuppliername();
                    listener.onItemClick(id, name);
                }
            });
        }
    }

    public void setItemClickListener(HouseItemClickListener listener) {
        this.listener = listener;
    }

    class HouseViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        HouseViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.txt_house);
        }
    }

    public interface HouseItemClickListener {
        void onItemClick(String id, String name);
    }

}
