/*
 * Shows users as a circular avatar and nickname per row and opens UserInfoActivity with the tapped
 * row's uid. The adapter is built by injection with an activity-qualified Context and starts
 * empty, and setItems swaps in a new list and redraws. onCreateViewHolder inflates item_wb_like
 * through createLikeViewHolder, and onBindViewHolder casts each holder to WbLikeViewHolder for
 * bindLikeViewHolder.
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

import com.bumptech.glide.Glide;
import com.rennetra.lapple.DI.Qualifier.ActivityContext;
import com.rennetra.lapple.Pm.Model.WbLikeModel;
import com.rennetra.lapple.Pm.View.Activity.UserInfoActivity;
import com.rennetra.lapple.Pm.View.CustomView.CircleTransform;
import com.rennetra.lapple.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WbLikeAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<WbLikeModel.DataBean> items;

    @Inject
    public WbLikeAdapter(@ActivityContext Context context) {
        this.context = context;
        // Starting with an empty list lets getItemCount return 0 before the first setItems call.
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    public WbLikeViewHolder createLikeViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WbLikeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wb_like, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only WbLikeViewHolder instances.
        bindLikeViewHolder((WbLikeViewHolder) holder, position);
    }

    public void bindLikeViewHolder(@NonNull final WbLikeViewHolder holder, int position) {
        // Loads the getAvatar128 image through CircleTransform, with the placeholder shown while
        // it loads, including when a reused holder is rebound.
        Glide.with(context)
                .load(items.get(position).getAvatar128())
                .transform(new CircleTransform(context))
                .placeholder(R.drawable.icon_user_placeholder)
                .into(holder.imgHead);
        holder.txtName.setText(items.get(position).getNickname());
        // Opens the profile of the tapped user
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                // The layout position is read at tap time, since the holder may have been rebound
                // to a different row after this bind.
                intent.putExtra("uId", items.get(holder.getLayoutPosition()).getUid());
                context.startActivity(intent);
            }
        });
    }

    public void setItems(List<WbLikeModel.DataBean> items) {
        // The given list is kept by reference, so edits the caller makes to it later appear only
        // after another notify.
        this.items = items;
        // With no finer change data, every visible row is rebound.
        notifyDataSetChanged();
    }

    class WbLikeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head) ImageView imgHead;
        @BindView(R.id.txt_name) TextView txtName;
        WbLikeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createLikeViewHolder(parent, viewType);
    }
}
