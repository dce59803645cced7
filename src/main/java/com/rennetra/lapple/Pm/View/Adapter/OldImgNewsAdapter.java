/*
 * Lists image records under a single header row: position 0 is always the header, and each later
 * position p shows items[p-1]. showHeader decides whether the header shows or collapses to zero
 * size. A shown header's button opens HugongPostActivity. Record rows split their created_at
 * string into month, day and time, and Glide loads their image. setData swaps the list and
 * redraws. setShowHeader only stores the flag, so it takes effect the next time the header is
 * created or bound. getItemViewType and onCreateViewHolder share the codes 789 and 123 to choose
 * between the two layouts.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.DI.Qualifier.ActivityContext;
import com.rennetra.lapple.Pm.Model.OldImgModel;
import com.rennetra.lapple.Pm.View.Activity.HugongPostActivity;
import com.rennetra.lapple.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class OldImgNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts empty, so only the header row exists before setData. setData keeps the caller's list
     * itself, without copying it.
     */
    private List<OldImgModel.DataBean> items;
    /**
     * Defaults to false, so the header stays collapsed until setShowHeader(true) is followed by a
     * bind.
     */
    private boolean showHeader;

    @Inject
    public OldImgNewsAdapter(@ActivityContext Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone. For example, "… 13:05:00"
     * yields hour 13 and minute 5. Returns null when the string does not match the pattern.
     */
    private Calendar parseCalendar(String date) {
        // A new formatter is built on each call, so no formatter state is shared between binds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        Date date1 = null;
        try {
            // Only ParseException is caught here, which is why the caller checks created_at for
            // null before calling.
            date1 = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date1.getTime());
        return calendar;
    }

    // One extra row for the header at position 0.
    @Override
    public int getItemCount() {
        // Even with an empty list the count is 1, so the header row always exists.
        return items.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            // Visibility and size are set on every bind because showHeader may have changed since
            // the holder was created. Only a showing header gets the click listener that opens
            // HugongPostActivity.
            RecyclerView.LayoutParams headParams = (RecyclerView.LayoutParams) headViewHolder.itemView.getLayoutParams();
            if (showHeader) {
                headParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                headParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                headViewHolder.itemView.setVisibility(View.VISIBLE);
                // A new listener is set on each bind while the header is shown. A hidden header
                // keeps any earlier listener, but as a GONE view it cannot be tapped.
                headViewHolder.btnRelease.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(context, HugongPostActivity.class);
                        context.startActivity(it);
                    }
                });
            } else {
                headViewHolder.itemView.setVisibility(View.GONE);
                headParams.height = 0;
                headParams.width = 0;
            }
            // Writing the params back is what applies the new size to the row.
            headViewHolder.itemView.setLayoutParams(headParams);
            return;
        }
        if (holder instanceof OldViewHolder) {
            OldViewHolder isHolder = (OldViewHolder) holder;
            // The header occupies position 0, so position p maps to items[p-1]. For example,
            // position 1 shows the first record.
            OldImgModel.DataBean newBean = items.get(position - 1);

            // When created_at is null or does not parse, the month, day and time views are cleared.
            Calendar cal = newBean.getCreated_at() != null ? parseCalendar(newBean.getCreated_at()) : null;
            if (cal != null) {
                // Calendar.MONTH is zero-based, hence the +1: a March date gives 2 from Calendar
                // and displays 3.
                int month = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DAY_OF_MONTH);
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int minute = cal.get(Calendar.MINUTE);
                isHolder.txtMonth.setText(month + "月");
                isHolder.txtDay.setText(String.valueOf(day));
                // %02d pads only the minute, so hour 9 and minute 5 show as 9:05.
                isHolder.txtTime.setText(String.format(Locale.CHINESE, "%d:%02d", hour, minute));
            } else {
                isHolder.txtMonth.setText("");
                isHolder.txtDay.setText("");
                isHolder.txtTime.setText("");
            }

            isHolder.txtContent.setText(newBean.getContent());
            // Glide loads getData() into imgInfo asynchronously and sets the image when the load
            // completes.
            Glide.with(context).load(newBean.getData()).into(isHolder.imgInfo);
            if (newBean.getContent() != null) {
                isHolder.txtContent.setText(newBean.getContent());
            }

        }
    }

    public void setData(List<OldImgModel.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so rows already bound keep their old header state until they
     * are rebound or setData runs.
     */
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets 789 and every other position gets 123, whatever showHeader is.
        // onCreateViewHolder switches on these two codes.
        if (position == 0) {
            return 789;
        }
        return 123;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        switch (viewType) {
            case 789:
                // Header layout. HeadViewHolder sizes it from showHeader as it is built.
                View mView = LayoutInflater.from(context).inflate(R.layout.item_old_img_tody, parent, false);
                HeadViewHolder mHolder = new HeadViewHolder(mView);
                return mHolder;
            case 123:
                View v = LayoutInflater.from(context).inflate(R.layout.item_old_img, parent, false);
                return new OldViewHolder(v);
        }

        // Reached only for a viewType other than 789 or 123, which getItemViewType never returns.
        return null;
    }

    /**
     * Size is first decided from showHeader when the holder is constructed. Later binds set its
     * size and visibility again.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btn_release)
        Button btnRelease;
        @BindView(R.id.frame_main)
        FrameLayout frameMain;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The cast holds because inflating with a RecyclerView parent gives
            // RecyclerView.LayoutParams. The showHeader read below is the enclosing adapter's
            // field, since this is an inner class.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // A hidden header also collapses to zero size so it takes no space in the list.
            if (showHeader) {
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Record row holder whose five views are bound by ButterKnife from item_old_img when it is
     * built.
     */
    class OldViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_day)
        TextView txtDay;
        @BindView(R.id.txt_month)
        TextView txtMonth;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.img_info)
        ImageView imgInfo;
        @BindView(R.id.txt_content)
        TextView txtContent;

        OldViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
