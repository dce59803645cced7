/*
 * Bottom popup listing care homes through a BeadhouseAdapter. Tapping a row passes the home's id
 * and name to the listener and closes the popup, which also hides the gray overlay through
 * BottomPopup's dismiss listener.
 */
package com.rennetra.lapple.Pm.View.CustomView;

import android.content.Context;
import android.view.View;

import com.rennetra.lapple.Pm.Model.BeadHouseModel;
import com.rennetra.lapple.Pm.View.Adapter.BeadhouseAdapter;

import java.util.List;

/**
 * Bottom list of care homes; a tap reports the home's id and name and closes the popup.
 */
public class BeadHousePopup extends BottomPopup {

    private OnBeadHouseSelectedListener listener;

    public BeadHousePopup(Context context, View viewGray, List<BeadHouseModel.DataBean> houses) {
        super(context, viewGray);
        BeadhouseAdapter adapter = new BeadhouseAdapter(context, houses);
        adapter.setItemClickListener(new BeadhouseAdapter.HouseItemClickListener() {
            @Override
            public void onItemClick(String id, String name) {
                // The listener is read at tap time, so it may be set after construction; with none
                // set, the tap only closes the popup.
                if (listener != null) {
                    listener.onBeadHouseSelected(id, name);
                }
                dismiss();
            }
        });
        setContentView(listOf(context, adapter));
    }

    public void setOnBeadHouseSelectedListener(OnBeadHouseSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnBeadHouseSelectedListener {
        void onBeadHouseSelected(String id, String name);
    }
}
