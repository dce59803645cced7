/*
 * Shows a list of BuyMonthModel.GenderOption entries, one name per row, in the item_house layout.
 * onBindViewHolder casts the holder to TimeViewHolder and passes it to bindViewHolder. That method
 * sets the name and, if a listener has been set, attaches a single-click handler that reports the
 * option's int id and name. The list is the one given to the constructor; this adapter has no way
 * to replace it.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetra.lapple.DI.model.BuyMonthModel;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.OnSingleClickListener;

import java.util.List;

public class BeadTimeAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept as given by the caller; if it is null, getItemCount reports zero.
     */
    private List<BuyMonthModel.GenderOption> items;
    /**
     * Checked only while binding, so it must be set before rows are bound for their clicks to
     * report anything.
     */
    private TimeItemClickListener listener;

    public BeadTimeAdapter(Context context, List<BuyMonthModel.GenderOption> items) {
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
    public TimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_house, parent, false);
        return new TimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TimeViewHolder holder1 = (TimeViewHolder) holder;
        bindViewHolder(holder1, position);
    }

    public void bindViewHolder(@NonNull final TimeViewHolder holder, int position) {

        // The text comes straight from getName with no null or empty handling, unlike the nickname
        // logic in BeadHugongAdapter.
        holder.titleView.setText(items.get(position).getName());

        if (listener != null) {
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // Looked up at click time so the reported entry matches the row's current
                    // layout position.
                    int pos = holder.getLayoutPosition();
                    // The id stays an int here, while the other item_house adapters report ids as
                    // Strings.
                    int id = items.get(holder.getLayoutPosition()).getId();
                    String name = items.get(pos).getName();
                    listener.onItemClick(id, name);
                }
            });
        }
    }

    public void setItemClickListener(TimeItemClickListener listener) {
        this.listener = listener;
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        TimeViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.txt_house);
        }
    }

    public interface TimeItemClickListener {
        void onItemClick(int id, String name);
    }

}
