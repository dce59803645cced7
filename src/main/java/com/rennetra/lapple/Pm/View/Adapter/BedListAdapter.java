/*
 * Lists beds as rows in item_bed_list, each showing the resident name and bed number behind fixed
 * label prefixes. The adapter is built by injection with an activity context and owns its own
 * list, which setItems clears and refills. Rows bound while a listener is set report their adapter
 * position on click, and the caller resolves that position against its own copy of the data.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennetra.lapple.DI.Qualifier.ActivityContext;
import com.rennetra.lapple.Pm.Model.BedModel;
import com.rennetra.lapple.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BedListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BedModel.DataBean> items;
    private BedItemClickListener listener;

    @Inject
    public BedListAdapter(@ActivityContext Context context) {
        this.context = context;
        // Owned by the adapter and never null, so getItemCount can call size() without a null
        // check.
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public BedListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BedListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bed_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BedListViewHolder holder1 = (BedListViewHolder) holder;
        bindViewHolder(holder1, position);
    }

    public void bindViewHolder(@NonNull final BedListViewHolder holder, int position) {

        // Each label is a fixed prefix followed by the value, converted to text by string
        // concatenation.
        String name = "老人姓名：" + items.get(position).getBed_username();
        holder.txtName.setText(name);
        String bed = "床位号：" + items.get(position).getBed_number();
        holder.txtBed.setText(bed);
        // Rows bound before setItemClickListener is called get no click handler.
        if (listener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes only the value of holder.getAdapterPosition(), not the item, so the listener must find
                    // the item in its own data.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    public void setItemClickListener(BedItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<BedModel.DataBean> items) {
        // Copies the given elements into the adapter's own list, so later changes to the caller's
        // list do not show up here. ArrayList.addAll throws on a null argument.
        if (this.items.size() > 0) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    class BedListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_bed)
        TextView txtBed;

        BedListViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills txtName and txtBed through the matching ViewBinding class;
            // both fields are null until it runs.
            ButterKnife.bind(this, view);
        }
    }

    public interface BedItemClickListener {
        void onItemClick(int pos);
    }
}
