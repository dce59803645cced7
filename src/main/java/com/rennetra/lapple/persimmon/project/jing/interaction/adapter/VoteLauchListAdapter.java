/*
 * Builds a list of editable vote-option rows whose text lives in the adapter's list, one String
 * per position. Each bind swaps the EditText's watcher for one tied to the current position, so
 * typing writes back into that slot and is reported to the text-change listener. The side button
 * is hidden on row 0, shows its layout text and colour on row 1, and shows a grey dash on later
 * rows. Taps on it reach the button listener with the row position.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.MyBaseAdapter;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.listener.OnItemTextChangeListener;

import java.util.List;

public class VoteLauchListAdapter extends MyBaseAdapter {
    private OnItemBtnClickListener onItemBtnClickListener;
    private OnItemTextChangeListener onItemTextChangeListener;

    public VoteLauchListAdapter(Context context, List list) {
        super(context, list);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tv_add = holder.obtainView(convertView, R.id.tv_add);
        // The layout's own button text and colour are kept in the tag so row 1 can restore them.
        if (tv_add.getTag() == null) {
            // This runs only on the view's first bind, before any branch below changes the text,
            // so the tag holds the layout values; a view later reused at position 2 or beyond
            // cannot overwrite them.
            tv_add.setTag(new Object[]{tv_add.getText(), tv_add.getTextColors()});
        }
        EditText et_optionone = holder.obtainView(convertView, R.id.et_optionone);
        // The EditText's own tag holds the watcher added by the previous bind of this view.
        TextWatcher textWatcher = (TextWatcher) et_optionone.getTag();
        if (textWatcher != null) {
            // Removing it before setText stops the old watcher from writing this row's text into
            // the position the view last showed.
            et_optionone.removeTextChangedListener(textWatcher);
        }
        // The row shows the text kept for its position, not what the recycled view last held.
        et_optionone.setText((String) getItem(position));
        // Set on every bind: plain text with capital letters and no suggestions.
        et_optionone.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        if (position == 0) {
            tv_add.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            tv_add.setVisibility(View.VISIBLE);
            Object[] addDefaults = (Object[]) tv_add.getTag();
            tv_add.setText((CharSequence) addDefaults[0]);
            tv_add.setTextColor((ColorStateList) addDefaults[1]);
        } else {
            tv_add.setVisibility(View.VISIBLE);
            tv_add.setText("—");
            tv_add.setTextColor(Color.GRAY);
        }

        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change is kept and reported, so clearing a field lets the listener drop its
                // entry.
                mList.set(position, editable.toString());
                onItemTextChangeListener.onItemTextChange(position, editable.toString());

            }
        };
        // The new watcher is stored in the tag so the next bind of this view can remove it.
        et_optionone.addTextChangedListener(mTextWatcher);
        et_optionone.setTag(mTextWatcher);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemBtnClickListener != null) {
                    onItemBtnClickListener.onItemBtnClick(v, position);
                }
            }
        });

        return convertView;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_votelauchlist;
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener listener) {
        this.onItemBtnClickListener = listener;
    }

    public void setOnItemTextChangedListener(OnItemTextChangeListener listener) {
        this.onItemTextChangeListener = listener;
    }

}
