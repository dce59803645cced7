/*
 * Lists review entries in a RecyclerView, each row showing an avatar and the nickname of the
 * entry's user. setReviews swaps in the caller's list and rebinds every row. Rows are created by
 * inflating item_group_review and filled by position when bound. Tapping a row passes the entry's
 * crowd id, uid and nickname to the listener, provided one was set before that row was bound.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.content.Context;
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
import com.rennetra.lapple.Pm.Model.GroupReviewModel;
import com.rennetra.lapple.Pm.View.CustomView.CircleTransform;
import com.rennetra.lapple.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GroupReviewAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 before setReviews is called. After setReviews it is
     * the caller's own list, shared rather than copied, so the caller's changes reach rows only
     * when those rows are next bound. A null list makes getItemCount throw.
     */
    private List<GroupReviewModel.DataBean> reviews;

    @Inject
    GroupReviewAdapter(@ActivityContext Context context) {
        this.context = context;
        this.reviews = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @NonNull
    public GroupViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.item_group_review, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only makes GroupViewHolder rows.
        bindHolder((GroupViewHolder) holder, position);
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.txt_name)
        TextView txtName;

        GroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void bindHolder(@NonNull GroupViewHolder holder, int position) {
        // Each entry needs a non-null user; the placeholder shows while Glide loads the
        // getAvatar128 image.
        Glide.with(context).load(reviews.get(position).getUser().getAvatar128())
                .bitmapTransform(new CircleTransform(context))
                .placeholder(R.drawable.icon_user_placeholder).into(holder.imgHead);
        holder.txtName.setText(reviews.get(position).getUser().getNickname());
        // Checked on each bind, so rows bound before setOnReviewClickListener have no click
        // handler until they are bound again.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks the entry up by the holder's current adapter position, so the values
                    // match the row's position at click time, not at bind time.
                    listener.onReviewClick(reviews.get(holder.getAdapterPosition()).getCrowd_id(),
                            reviews.get(holder.getAdapterPosition()).getUid(),
                            reviews.get(holder.getAdapterPosition()).getUser().getNickname());
                }
            });
        }
    }

    private OnReviewClickListener listener;

    public void setOnReviewClickListener(OnReviewClickListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface OnReviewClickListener {
        void onReviewClick(String crowd_id, String uid, String nickname);
    }

    /**
     * Stores the reference and calls notifyDataSetChanged, so RecyclerView rebinds every row
     * without a per-item diff.
     */
    public void setReviews(List<GroupReviewModel.DataBean> reviews) {
        this.reviews = reviews;
        notifyDataSetChanged();
    }
}
