/*
 * Extends SectionedRecyclerViewAdapter with hooks that report zero sections, zero rows per section
 * and no footers. Its create hooks return null, and its bind hooks only cast the holder and pass
 * it to methods with empty bodies. getItemViewType returns one code for position 1 when showHeader
 * is set and another code otherwise.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rennetra.lapple.R;

public class OldImgNewAdapter extends SectionedRecyclerViewAdapter {
    /**
     * Read only by getItemViewType to choose the code for position 1.
     */
    private boolean showHeader;


    @Override
    protected int getSectionCount() {
        return 0;
    }


    @Override
    public int getItemViewType(int position) {
        // Example: with showHeader true, position 1 gives 987 while positions 0 and 2 give 666.
        // With it false, every position gives 666.
        if (showHeader&&position==1) {

            return 987;
        }
        return 666;
    }


    @Override
    protected int getItemCountForSection(int section) {
        return 0;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    protected OldViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindChildViewHolder(RecyclerView.ViewHolder holder, int sec, int psc) {
        // Casts to OldViewHolder and passes sec and psc to bindChildItem, which leaves the holder
        // unchanged.
        bindChildItem((OldViewHolder) holder, sec, psc);
    }

    protected void bindChildItem(OldViewHolder holder, int sec, final int psc) {

    }

    protected HeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindFooterViewHolder(RecyclerView.ViewHolder holder, int sec) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createChildViewHolder(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }

    @Override
    protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int sec) {
        // Casts to HeaderViewHolder before handing off to bindHeaderItem.
        bindHeaderItem((HeaderViewHolder) holder, sec);
    }

    protected void bindHeaderItem(HeaderViewHolder holder, int sec) {

    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        protected HeaderViewHolder() {
            super(null);
        }
    }

    /**
     * Declares the same three bound views, with the same ids, as the other image row holders.
     */
    class OldViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.img_info)
        ImageView imgInfo;
        @BindView(R.id.txt_content)
        TextView txtContent;

        protected OldViewHolder() {
            super(null);
        }
    }
}
