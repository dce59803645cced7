/*
 * Lists OldManModel.DataBean records in a flat RecyclerView, using the list given to the
 * constructor. Each row shows getBeadhouse_name and getBed_username. Tapping a row opens
 * OldImgActivity with that record's persion_id and getBed_username value as extras.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennetra.lapple.Pm.Model.OldManModel;
import com.rennetra.lapple.Pm.View.Activity.OldImgActivity;
import com.rennetra.lapple.R;

import java.util.List;

public class OldManListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Must be non-null, since getItemCount calls size on it directly.
     */
    private List<OldManModel.DataBean> items;


    public OldManListAdapter(Context context, List<OldManModel.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    public OldManViewHolder createOldManViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching supplies the row's layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.item_old_man, parent, false);
        OldManViewHolder holder = new OldManViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder is an OldManViewHolder, because onCreateViewHolder only creates that type,
        // so the cast holds.
        bindOldManViewHolder((OldManViewHolder) holder, position);
    }

    public void bindOldManViewHolder(@NonNull final OldManViewHolder holder, final int position) {
        // txtHostory shows getBeadhouse_name and txtName shows getBed_username, both from the item
        // at position.
        holder.txtHostory.setText(items.get(position).getBeadhouse_name());
        holder.txtName.setText(items.get(position).getBed_username());
        // Each bind sets a fresh listener, which replaces the previous one on this reused row
        // view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, OldImgActivity.class);
                // The index is read from holder.getLayoutPosition() at click time, not from the position captured
                // at bind. The "persion_id" and "oldman" keys match those sent by
                // NewHgHistoryAdapter.
                it.putExtra("persion_id", items.get(holder.getLayoutPosition()).getPersion_id());
                it.putExtra("oldman", items.get(holder.getLayoutPosition()).getBed_username());
                context.startActivity(it);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is a single row type, so viewType is not used.
        return createOldManViewHolder(parent, viewType);
    }

    /**
     * Row holder whose two text views are filled by ButterKnife.bind when it is built.
     */
    class OldManViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_hostory)
        TextView txtHostory;
        @BindView(R.id.txt_name)
        TextView txtName;

        OldManViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
