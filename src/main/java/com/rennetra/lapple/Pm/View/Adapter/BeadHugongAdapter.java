/*
 * Shows a list of HugongModel.DataBean entries, one title per row, in the shared item_house
 * layout. onBindViewHolder casts the holder to HugongViewHolder and hands it to bindViewHolder.
 * That method builds the title from name and nickname and, if a listener has been set, attaches a
 * single-click handler that reports the row's id and a display name. The list reference is shared
 * with the caller, and setItems swaps it and redraws every row.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetra.lapple.Pm.Model.HugongModel;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.OnSingleClickListener;

import java.util.List;

public class BeadHugongAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * May be null, in which case getItemCount reports zero and no row is bound.
     */
    private List<HugongModel.DataBean> items;
    /**
     * Read only inside bindViewHolder, so rows bound before setItemClickListener is called get no
     * click handler until they are bound again.
     */
    private HugongItemClickListener listener;

    public BeadHugongAdapter(Context context, List<HugongModel.DataBean> items) {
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
    public HugongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_house, parent, false);
        return new HugongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HugongViewHolder holder1 = (HugongViewHolder)holder;
        bindViewHolder(holder1, position);
    }

    /**
     * Picks the title from whichever of name and nickname is non-null and non-empty, joining them
     * as name(nickname) when both are present.
     */
    public void bindViewHolder(@NonNull final HugongViewHolder holder, int position) {

        String name = items.get(position).getName();
        String nickname = items.get(position).getNickname();
        // A row with neither value is hidden with GONE but still counts in getItemCount and still
        // gets a click handler below.
        if (name == null && nickname == null) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            if (name == null || nickname == null) {
                if (nickname == null) {
                    holder.titleView.setText(name);
                } else {
                    holder.titleView.setText(nickname);
                }
            } else {
                // Both values are non-null here. For example, name "Ann" with nickname "" shows
                // "Ann", and name "Ann" with nickname "Bo" shows "Ann(Bo)".
                if (name.isEmpty() || nickname.isEmpty()) {
                    if (nickname.isEmpty()) {
                        holder.titleView.setText(name);
                    } else {
                        holder.titleView.setText(nickname);
                    }
                } else {
                    holder.titleView.setText(name + "(" + nickname + ")");
                }
            }
        }

        if (listener != null) {
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // The position is read when the click happens, not captured at bind time, so a
                    // row that has moved since binding reports its current item.
                    int pos = holder.getLayoutPosition();
                    String id = String.valueOf(items.get(pos).getId());
                    // Falls back to nickname only when name is null; an empty name is passed on
                    // unchanged.
                    String name = items.get(pos).getName() == null ? items.get(pos).getNickname() : items.get(pos).getName();
                    listener.onItemClick(id, name);
                }
            });
        }
    }

    public void setItemClickListener(HugongItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<HugongModel.DataBean> items) {
        // Stores the caller's list itself rather than a copy, then redraws all rows with the new
        // data.
        this.items = items;
        notifyDataSetChanged();
    }

    class HugongViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        HugongViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.txt_house);
        }
    }

    public interface HugongItemClickListener {
        void onItemClick(String id, String name);
    }
}
