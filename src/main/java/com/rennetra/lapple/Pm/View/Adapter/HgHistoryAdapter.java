/*
 * Displays history entries as rows showing bed number, bed user name and creation time, and opens
 * OldImgActivity for the tapped entry. The context is taken from the RecyclerView parent each time
 * a row is created. The click handlers use that context to start the activity, which works because
 * no row can be tapped before one has been created.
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

import com.rennetra.lapple.Pm.Model.HugongHistoryModel;
import com.rennetra.lapple.Pm.View.Activity.OldImgActivity;
import com.rennetra.lapple.R;

import java.util.ArrayList;
import java.util.List;

public class HgHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Initialised empty here, so getItemCount is 0 and nothing renders until entries are in this
     * list.
     */
    private List<HugongHistoryModel.DataBeanX> histories = new ArrayList<>();
    /**
     * Null until the first row is created; createHolder sets it from the parent view.
     */
    private Context context;

    @Override
    public int getItemCount() {
        return histories.size();
    }

    @NonNull
    public HgHisViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Taking the RecyclerView's own context here means the adapter needs no context passed in
        // when it is built.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_hg_hostory, parent, false);
        return new HgHisViewHolder(view);
    }

    class HgHisViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_bed)
        TextView txtBed;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_time)
        TextView txtTime;

        HgHisViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((HgHisViewHolder) holder, position);
    }

    public void bindHolder(@NonNull HgHisViewHolder holder, int position) {
        holder.txtBed.setText(histories.get(position).getBed_number());
        holder.txtName.setText(histories.get(position).getBed_username());
        holder.txtTime.setText(histories.get(position).getCreated_at());
        // Attached on every bind with no listener check; the entry is read at click time through
        // getAdapterPosition.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OldImgActivity.class);
                // The started activity receives the entry's persion_id value and its bed user name
                // under these two keys.
                intent.putExtra("persion_id", histories.get(holder.getAdapterPosition()).getPersion_id());
                intent.putExtra("oldman", histories.get(holder.getAdapterPosition()).getBed_username());
                context.startActivity(intent);
            }
        });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
