/*
 * Fills a bottom popup with a list of care workers through BeadHugongAdapter. A tap on a row
 * reaches the adapter's click listener, which passes the id and name on to the selection listener,
 * if one is set, and then closes the popup. setData swaps the list later without rebuilding the
 * popup.
 */
package com.rennetra.lapple.Pm.View.CustomView;

import android.content.Context;
import android.view.View;

import com.rennetra.lapple.Pm.Model.HugongModel;
import com.rennetra.lapple.Pm.View.Adapter.BeadHugongAdapter;

import java.util.List;

/**
 * Bottom list of the care workers of a home; a tap reports the worker's id and name and closes
 * the popup.
 */
public class HugongPopup extends BottomPopup {

    private final BeadHugongAdapter adapter;
    private OnHugongSelectedListener listener;

    public HugongPopup(Context context, View viewGray, List<HugongModel.DataBean> hugongs) {
        super(context, viewGray);
        adapter = new BeadHugongAdapter(context, hugongs);
        adapter.setItemClickListener(new BeadHugongAdapter.HugongItemClickListener() {
            @Override
            public void onItemClick(String id, String name) {
                // The listener is read at tap time, so setOnHugongSelectedListener may be called
                // after construction; with none set, the tap only closes the popup.
                if (listener != null) {
                    listener.onHugongSelected(id, name);
                }
                dismiss();
            }
        });
        setContentView(listOf(context, adapter));
    }

    public void setData(List<HugongModel.DataBean> hugongs) {
        // Replaces the adapter's rows in place.
        adapter.setItems(hugongs);
    }

    public void setOnHugongSelectedListener(OnHugongSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnHugongSelectedListener {
        void onHugongSelected(String id, String name);
    }
}
