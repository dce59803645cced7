/*
 * Shows a list of GroupTypeModel.DataBean entries by title in the item_house layout.
 * onBindViewHolder casts the holder to GroupViewHolder and passes it to bindViewHolder. That
 * method sets the title and, when a listener has been set, attaches a single-click handler that
 * reports the entry's id and status, not its title. The list is kept as passed to the constructor,
 * and a null list counts as empty.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetra.lapple.Pm.Model.GroupTypeModel;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.OnSingleClickListener;

import java.util.List;

public class CGroupAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GroupTypeModel.DataBean> items;
    /**
     * Checked at bind time only, so it must be set before rows are bound.
     */
    private GroupItemClickListener listener;

    public CGroupAdapter(Context context, List<GroupTypeModel.DataBean> items) {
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

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_house, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder holder1 = (GroupViewHolder) holder;
        bindViewHolder(holder1, position);
    }

    public void bindViewHolder(@NonNull final GroupViewHolder holder, int position) {

        // The title is only displayed; the click callback below never passes it on.
        holder.titleView.setText(items.get(position).getTitle());

        if (listener != null) {
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // Both lookups use the position current at click time, so a row that has moved
                    // reports the entry it now shows.
                    int pos = holder.getLayoutPosition();
                    String id = items.get(holder.getLayoutPosition()).getId();
                    String status = items.get(pos).getStatus();
                    // Both values are Strings straight from the model, passed in the order id then
                    // status.
                    listener.onItemClick(id, status);
                }
            });
        }
    }

    public void setItemClickListener(GroupItemClickListener listener) {
        this.listener = listener;
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        GroupViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.txt_house);
        }
    }

    public interface GroupItemClickListener {
        void onItemClick(String id, String status);
    }

}
