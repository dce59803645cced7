/*
 * Lists groups as rows in item_find_group, each with a round logo, a title and a month-day
 * creation date. The adapter is built by injection and owns a list that setItems clears and
 * refills. Every bound row gets a click handler that opens GroupMainActivity for that row's group,
 * so no external listener is needed.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennetra.lapple.DI.Qualifier.ActivityContext;
import com.rennetra.lapple.Pm.Model.GroupModel;
import com.rennetra.lapple.Pm.View.Activity.GroupMainActivity;
import com.rennetra.lapple.Pm.View.CustomView.CircleTransform;
import com.rennetra.lapple.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class FindGroupAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GroupModel.DataBean> groups;

    @Inject
    public FindGroupAdapter(@ActivityContext Context context) {
        this.context = context;
        // Owned by the adapter and never null, so getItemCount needs no null check.
        this.groups = new ArrayList<>();
    }

    /**
     * 时间戳转换成日期格式字符串
     */
    private String formatDate(String timeStamp) {
        // The pattern gives two-digit month and day with no year, in the device's default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        // Treats the string as seconds and converts it to milliseconds; for example, "1500"
        // becomes 1,500,000 ms. Long.valueOf throws NumberFormatException on text that is not a
        // number.
        long lt = Long.valueOf(timeStamp) * 1000L;
        Date date = new Date(lt);
        String res = sdf.format(date);
        return res;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @NonNull
    @Override
    public FindViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FindViewHolder(LayoutInflater.from(context).inflate(R.layout.item_find_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FindViewHolder holder1 = (FindViewHolder) holder;
        bindViewHolder(holder1, position);
    }

    public void bindViewHolder(@NonNull final FindViewHolder holder, int position) {

        // Glide loads the logo asynchronously, shows the placeholder until it arrives, and applies
        // CircleTransform built with 2 and the white color.
        com.bumptech.glide.Glide.with(context).load(groups.get(position).getLogo())
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{
                        new CircleTransform(context, 2, context.getResources().getColor(R.color.white))})
                .placeholder(R.drawable.icon_user_placeholder)
                .into(holder.imgHead);

        holder.txtName.setText(groups.get(position).getTitle());

        // Requires create_time to be a numeric seconds string, because formatDate parses it.
        holder.txtTime.setText(formatDate(groups.get(position).getCreate_time()));

        // A click handler is always set and needs no listener; the item is looked up through
        // holder.getAdapterPosition() at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GroupMainActivity.class);
                // The group's id is passed under the "group" extra key, which GroupMainActivity
                // has to read under that same key.
                intent.putExtra("group", groups.get(holder.getAdapterPosition()).getId());
                context.startActivity(intent);
            }
        });
    }

    public void setItems(List<GroupModel.DataBean> items) {
        // Copies the given entries into the adapter's own list instead of keeping the caller's; a
        // null argument makes addAll throw.
        if (this.groups.size() > 0) {
            this.groups.clear();
        }
        this.groups.addAll(items);
        notifyDataSetChanged();
    }

    class FindViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_time)
        TextView txtTime;

        FindViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
