/*
 * Bottom popup listing the stay lengths through a BeadTimeAdapter. A tap forwards the option's
 * numeric id as the month count together with its label, then dismisses the popup, which hides the
 * overlay.
 */
package com.rennetra.lapple.Pm.View.CustomView;

import android.content.Context;
import android.view.View;

import com.rennetra.lapple.DI.model.BuyMonthModel;
import com.rennetra.lapple.Pm.View.Adapter.BeadTimeAdapter;

import java.util.List;

/**
 * Bottom list of the stay lengths on offer; a tap reports the number of months and its label and
 * closes the popup.
 */
public class BuyMonthPopup extends BottomPopup {

    private OnMonthSelectedListener listener;

    public BuyMonthPopup(Context context, View viewGray, List<BuyMonthModel.GenderOption> months) {
        super(context, viewGray);
        BeadTimeAdapter adapter = new BeadTimeAdapter(context, months);
        adapter.setItemClickListener(new BeadTimeAdapter.TimeItemClickListener() {
            @Override
            public void onItemClick(int id, String name) {
                // Checked at tap time, so the listener can be attached after the popup is built;
                // without one, the tap just closes the popup.
                if (listener != null) {
                    listener.onMonthSelected(id, name);
                }
                dismiss();
            }
        });
        setContentView(listOf(context, adapter));
    }

    public void setOnMonthSelectedListener(OnMonthSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnMonthSelectedListener {
        void onMonthSelected(int month, String time);
    }
}
