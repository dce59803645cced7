/*
 * Shows history records in sections, one section per HistoryEntity. Each section has a header row
 * with its head name, one child row per entry in its history list, and no footer. setData replaces
 * the list and redraws everything. Section and row counts are read from that same list, so changes
 * to it need another setData. Tapping a child row opens OldImgActivity with that entry's
 * persion_id and getBed_username value.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennetra.lapple.DI.Qualifier.ActivityContext;
import com.rennetra.lapple.Pm.Model.HistoryEntity;
import com.rennetra.lapple.Pm.Model.HugongHistoryModel;
import com.rennetra.lapple.Pm.View.Activity.OldImgActivity;
import com.rennetra.lapple.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NewHgHistoryAdapter extends SectionedRecyclerViewAdapter {
    private Context context;
    /**
     * Starts as an empty list, so no sections show until setData is called.
     */
    private List<HistoryEntity> items;

    @Inject
    public NewHgHistoryAdapter(@ActivityContext Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Reached through onCreateHeaderViewHolder. Inflating with parent but without attaching gives
     * the row the parent's layout params.
     */
    protected HeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_hg_head, parent, false);
        HeaderViewHolder holder = new HeaderViewHolder(v);
        return holder;
    }

    protected HgHisViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_hg_hostory, parent, false);
        HgHisViewHolder holder = new HgHisViewHolder(v);
        return holder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int sec, int psc) {
        bindChildItem((HgHisViewHolder) holder, sec, psc);
    }

    /**
     * sec picks the HistoryEntity and psc the row inside its history list, so psc must be below
     * getItemCountForSection(sec).
     */
    protected void bindChildItem(HgHisViewHolder holder, int sec, final int psc) {
        final List<HugongHistoryModel.DataBeanX> dataList = items.get(sec).getHistoryList();
        holder.txtBed.setText(dataList.get(psc).getBed_number());
        holder.txtName.setText(dataList.get(psc).getBed_username());
        holder.txtTime.setText(dataList.get(psc).getCreated_at());
        // The listener captures dataList and psc from this bind. A later bind of the same holder
        // replaces it with a new listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, OldImgActivity.class);
                it.putExtra("persion_id", dataList.get(psc).getPersion_id());
                it.putExtra("oldman", dataList.get(psc).getBed_username());
                context.startActivity(it);
            }
        });
    }

    /**
     * sec must be a valid index into items.
     */
    protected void bindHeaderText(HeaderViewHolder holder, int sec) {
        holder.txtHistory.setText(items.get(sec).getHeadName());
    }

    public void setData(List<HistoryEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        return items.size();
    }

    @Override
    protected int getItemCountForSection(int sec) {
        // A section's child count is the size of its history list. For example, a HistoryEntity
        // with 3 entries gives 3 rows under its header.
        return items.get(sec).getHistoryList().size();
    }

    @Override
    protected boolean hasFooterInSection(int sec) {
        return false;
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int sec) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createChildViewHolder(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        // Returns null. No section declares a footer, because hasFooterInSection returns false.
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int sec) {
        bindHeaderText((HeaderViewHolder) holder, sec);
    }

    /**
     * Header row holder. Its text view is looked up directly with findViewById rather than through
     * a binding.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView txtHistory;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.txtHistory = (TextView) itemView.findViewById(R.id.txt_hostory);
        }
    }

    /**
     * Child row holder whose three text views are filled by ButterKnife.bind from the row layout
     * when it is built.
     */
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

}
