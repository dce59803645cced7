/*
 * Flattens sections, each made of a header, its items and an optional footer, into the single
 * position range RecyclerView works with. rebuildIndex counts the rows, allocates four parallel
 * arrays and fills them, so each flat position records whether it is a header or footer and which
 * section and item it belongs to. getItemViewType, onCreateViewHolder and onBindViewHolder look
 * positions up in these arrays and forward to the abstract header, item and footer hooks. The
 * index is rebuilt on attach, lazily on first lookup, and from a data observer registered in the
 * constructor.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The four arrays are parallel and indexed by flat position. Header and footer entries store
     * item index 0.
     */
    private int[] sectionIndices = null;
    private int[] itemIndices = null;
    private boolean[] headerFlags = null;
    private boolean[] footerFlags = null;
    /**
     * Zero until the first rebuild, so getItemCount reports an empty list until attach or a lookup
     * builds the index.
     */
    private int totalCount = 0;

    public SectionedRecyclerViewAdapter() {
        super();
        // Registering here keeps the index in step with notifyDataSetChanged and with item insert
        // and remove notifications from the subclass.
        registerAdapterDataObserver(new SectionDataObserver());
    }

    private void setEntry(int index, boolean isHeader, boolean isFooter, int sectionIndex, int itemIndex) {
        headerFlags[index] = isHeader;
        footerFlags[index] = isFooter;
        sectionIndices[index] = sectionIndex;
        itemIndices[index] = itemIndex;
    }

    /**
     * The order matters: the count sizes the arrays that fillIndex then writes by offset.
     */
    private void rebuildIndex() {
        totalCount = countTotalItems();
        allocateArrays(totalCount);
        fillIndex();
    }

    /**
     * Each section adds one header, its items and one footer if present. Two sections, the first
     * with 2 items and a footer and the second with 0 items and no footer, give (1+2+1)+(1+0+0) =
     * 5.
     */
    private int countTotalItems() {
        int numberOfSections = getSectionCount();
        int numberOfItems = 0;
        for (int sectionIndex = 0; sectionIndex < numberOfSections; sectionIndex++) {
            numberOfItems += (1 + getItemCountForSection(sectionIndex) +
                    (hasFooterInSection(sectionIndex) ? 1 : 0));
        }
        return numberOfItems;
    }

    /**
     * Writes entries in display order. For the example above, positions 0 to 4 are header s0, item
     * s0/0, item s0/1, footer s0, header s1. getItemCountForSection and hasFooterInSection are
     * called again here and must answer as they did in countTotalItems, or offset runs past the
     * arrays.
     */
    private void fillIndex() {
        int numberOfSections = getSectionCount();
        int offset = 0;
        for (int sectionIndex = 0; sectionIndex < numberOfSections; sectionIndex++) {
            setEntry(
                    offset,
                    true,   //header
                    false,  //footer
                    sectionIndex,
                    0);
            offset++;

            for (int itemIndex = 0; itemIndex < getItemCountForSection(sectionIndex); itemIndex++) {
                setEntry(
                        offset,
                        false,
                        false,
                        sectionIndex,
                        itemIndex);
                offset++;
            }

            if (hasFooterInSection(sectionIndex)) {
                setEntry(
                        offset,
                        false,
                        true,
                        sectionIndex,
                        0);
                offset++;
            }
        }
    }

    private void allocateArrays(int count) {
        sectionIndices = new int[count];
        itemIndices = new int[count];
        headerFlags = new boolean[count];
        footerFlags = new boolean[count];
    }

    @Override
    public int getItemCount() {
        return totalCount;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Reads the arrays directly and relies on the index already built by attach or by an
        // earlier lookup.
        int sectionIndex = sectionIndices[position];
        int itemIndex = itemIndices[position];

        // Header is tested before footer. The unchecked casts assume the holder came from the
        // matching onCreate hook for this position's view type.
        if (isHeaderPosition(position)) {
            onBindHeaderViewHolder((H) holder,
                    sectionIndex);
        } else if (isFooterPosition(position)) {
            onBindFooterViewHolder((F) holder,
                    sectionIndex);
        } else {
            onBindItemViewHolder((VH) holder,
                    sectionIndex,
                    itemIndex);
        }

    }

    protected abstract void onBindItemViewHolder(VH holder, int sectionIndex, int itemIndex);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Rebuilding on attach gives getItemCount a real total before the first layout pass.
        rebuildIndex();
    }

    protected abstract int getSectionCount();

    @Override
    public int getItemViewType(int position) {

        // Builds the index lazily if this lookup runs before attach or any observer event.
        if (sectionIndices == null) {
            rebuildIndex();
        }

        int sectionIndex = sectionIndices[position];
        int itemIndex = itemIndices[position];
        if (isHeaderPosition(position)) {
            return getHeaderViewType(sectionIndex);
        } else if (isFooterPosition(position)) {
            return getFooterViewType(sectionIndex);
        } else {
            // Item types come from the subclass. Because onCreateViewHolder treats -1 and -2 as
            // header and footer, item types must avoid those two values unless
            // isSectionHeaderViewType and isSectionFooterViewType are overridden.
            return getCustomItemViewType(sectionIndex, itemIndex);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Dispatch goes by view type alone, so the header and footer predicates must agree with
        // getHeaderViewType and getFooterViewType.
        if (isSectionHeaderViewType(viewType)) {
            return onCreateHeaderViewHolder(parent, viewType);
        } else if (isSectionFooterViewType(viewType)) {
            return onCreateFooterViewHolder(parent, viewType);
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }
    }

    protected abstract int getItemCountForSection(int section);

    /**
     * The default item type -3 differs from the header default -1 and the footer default -2, so
     * the three kinds stay apart without any override.
     */
    protected int getCustomItemViewType(int section, int position) {
        return -3;
    }

    protected abstract void onBindFooterViewHolder(F holder,
                                                             int section);

    protected abstract F onCreateFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHeaderViewHolder(H holder,
                                                             int section);

    protected abstract boolean hasFooterInSection(int section);

    /**
     * Returning another value here or in getFooterViewType also requires overriding the matching
     * isSection...ViewType check. Otherwise onCreateViewHolder sends that type to
     * onCreateItemViewHolder.
     */
    protected int getHeaderViewType(int section) {
        return -1;
    }

    protected int getFooterViewType(int section) {
        return -2;
    }

    protected abstract VH onCreateItemViewHolder(ViewGroup parent,
                                                               int viewType);

    protected abstract H onCreateHeaderViewHolder(ViewGroup parent,
                                                                int viewType);

    /**
     * Builds the index on first use. position must lie in 0 to getItemCount()-1, or the array read
     * throws.
     */
    public boolean isHeaderPosition(int position) {
        if (headerFlags == null) {
            rebuildIndex();
        }
        return headerFlags[position];
    }

    public boolean isFooterPosition(int position) {
        if (footerFlags == null) {
            rebuildIndex();
        }
        return footerFlags[position];
    }

    protected boolean isSectionHeaderViewType(int viewType) {
        return viewType == -1;
    }

    protected boolean isSectionFooterViewType(int viewType) {
        return viewType == -2;
    }

    /**
     * Rebuilds the whole index for each event and ignores positionStart and itemCount. Only full
     * changes, inserts and removals are handled here.
     */
    class SectionDataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            rebuildIndex();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            rebuildIndex();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            rebuildIndex();
        }
    }
}
