/*
 * Shows a list of users as a circular avatar and nickname per row, and opens UserInfoActivity with
 * the row's uid when a row is tapped. onCreateViewHolder inflates item_wbhead through
 * createHeadHolder, and onBindViewHolder casts each holder back to HeadHolder and fills it in
 * bindHeadHolder. The constructor keeps the caller's list itself, so later changes to that list
 * show only after the adapter is notified, and a null list yields zero rows.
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
import com.rennetra.lapple.Pm.Model.RecomUserModel;
import com.rennetra.lapple.Pm.View.Activity.UserInfoActivity;
import com.rennetra.lapple.Pm.View.CustomView.CircleTransform;
import com.rennetra.lapple.R;

import java.util.List;

public class WbHeadAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<RecomUserModel.DataBean> items;
    private OnItemClickListener onItemClickListener = null;

    public interface OnItemClickListener {
    }

    public WbHeadAdapter(Context context, List<RecomUserModel.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head) ImageView imgHead;
        @BindView(R.id.txt_user) TextView txtUser;


        /**
         * ButterKnife.bind fills imgHead and txtUser through WbHeadAdapter$HeadHolder_ViewBinding,
         * and fails if the inflated row lacks either id.
         */
        HeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }


    @NonNull
    public HeadHolder createHeadHolder(@NonNull ViewGroup parent, int viewType) {

        return new HeadHolder(LayoutInflater.from(context).inflate(R.layout.item_wbhead, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds only because onCreateViewHolder returns a HeadHolder for every view type.
        bindHeadHolder((HeadHolder) holder, position);
    }

    public void bindHeadHolder(@NonNull final HeadHolder holder, int position) {
        // The placeholder stays in imgHead until the getAvatar32 image loads, so a recycled row
        // does not keep showing the previous user's picture meanwhile.
        Glide.with(context)
                .load(items.get(position).getAvatar32())
                .transform(new CircleTransform(context, 2, context.getResources().getColor(R.color.white)))
                .placeholder(R.drawable.icon_user_placeholder)
                .into(holder.imgHead);

        holder.txtUser.setText(items.get(position).getNickname());

        holder.itemView.setTag(items.get(position));

        // Opens the profile of the tapped user
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                // The position is read at tap time rather than captured at bind time, because this
                // holder can be rebound to another row before the tap.
                intent.putExtra("uId", items.get(holder.getAdapterPosition()).getUid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHeadHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
