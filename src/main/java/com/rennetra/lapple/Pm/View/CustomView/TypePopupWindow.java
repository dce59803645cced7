package com.rennetra.lapple.Pm.View.CustomView;

import android.content.Context;
import android.view.View;

import com.rennetra.lapple.Pm.Model.GroupTypeModel;
import com.rennetra.lapple.Pm.View.Adapter.CGroupAdapter;

import java.util.List;

/**
 * Bottom list of group types; a tap reports the type's id and title and closes the popup.
 */
public class TypePopupWindow extends BottomPopup {

    private OnTypeSelectedListener listener;

    public TypePopupWindow(Context context, View viewGray, final List<GroupTypeModel.DataBean> types) {
        super(context, viewGray);
        CGroupAdapter adapter = new CGroupAdapter(context, types);
        adapter.setItemClickListener(new CGroupAdapter.GroupItemClickListener() {
            @Override
            public void onItemClick(String id, String status) {
                // The adapter reports the status; the title shown for the type is its name.
                for (GroupTypeModel.DataBean type : types) {
                    if (id.equals(type.getId()) && listener != null) {
                        listener.onTypeSelected(id, type.getTitle());
                    }
                }
                dismiss();
            }
        });
        setContentView(listOf(context, adapter));
    }

    public void showAt(View anchor) {
        show(anchor);
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(String id, String name);
    }
}
