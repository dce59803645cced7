/*
 * Shows up to nine picked image URIs in a grid, plus a trailing add slot. getItemCount and
 * getItemViewType together decide whether that slot exists, and onCreateViewHolder turns the view
 * type into an image holder or an add holder. onBindViewHolder loads each picture with Glide at a
 * third of the usable screen width. The owner supplies images through setImages and hears about
 * add and delete taps through OnImageActionListener. A delete also removes the image from the
 * adapter's own list.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennetra.lapple.DI.Qualifier.ActivityContext;
import com.rennetra.lapple.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PostImgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Uri> images;
    private Context context;
    private OnImageActionListener callback;

    @Inject
    public PostImgeAdapter(@ActivityContext Context context) {
        this.context = context;
        // The adapter owns this list. setImages copies entries into it and deletes remove entries
        // from it, so the caller's list is never changed by the adapter.
        this.images = new ArrayList<>();
    }

    private float getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Width in raw pixels of the default display, read through the window service.
        return metrics.widthPixels;
    }

    // An extra "add" slot is shown while between 1 and 8 images are selected
    @Override
    public int getItemCount() {
        // For example, 0 images give 0 rows, 3 images give 4 rows with the add slot last, and 9
        // images give 9 rows with no add slot.
        if (images.size() <= 0 || images.size() >= 9) {
            return images.size();
        } else {
            return images.size()  + 1;
        }
    }

    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast applies to the float difference before the integer division. On a 1080 px wide
        // screen at density 2, 20 dp is 40 px, so each cell is (1080 - 40) / 3 = 346 px.
        int size = (int) (getScreenWidth() - dpToPx(20)) / 3;

        if (viewHolder instanceof PostImgViewHolder) {
            PostImgViewHolder postImgViewHolder = (PostImgViewHolder) viewHolder;

            com.bumptech.glide.Glide.with(context)
                    .load(images.get(i))
                    .override(size, size)
                    .centerCrop()
                    .into(postImgViewHolder.imgPost);

            // Without a callback the picture still loads, but no click handlers are attached.
            if (callback == null) return;

            postImgViewHolder.layoutDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener receives the position before the removal. The item is then
                    // dropped from this adapter's list and every row is redrawn, which also brings
                    // the add slot back once the count falls below nine.
                    callback.onDeleteClick(viewHolder.getAdapterPosition());

                    images.remove(viewHolder.getAdapterPosition());
                    notifyDataSetChanged();
                }
            });

            postImgViewHolder.imgPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        } else if (viewHolder instanceof PostAddViewHolder) {
            PostAddViewHolder postAddViewHolder = (PostAddViewHolder) viewHolder;
            com.bumptech.glide.Glide.with(context)
                    .load(Integer.valueOf(R.drawable.imgadd))
                    .override(size, size)
                    .into(postAddViewHolder.imgAdd);

            if (callback == null) return;

            postAddViewHolder.imgAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onAddClick();
                }
            });
        }
    }

    public void setCallback(OnImageActionListener callback) {
        this.callback = callback;
    }

    public void setImages(List<Uri> images) {
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    // 111 marks an image item, 0 the trailing "add" item
    @Override
    public int getItemViewType(int position) {
        // With nine images every position is an image item, so no add slot can appear. Otherwise
        // any position past the last image is the add item, for example position 3 when there are
        // 3 images.
        if (images.size() == 9) {
            return 111;
        } else if (position < images.size()) {
            return 111;
        }

        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // These type codes must match the values returned by getItemViewType.
        switch (i) {
            case 0:
                return new PostAddViewHolder(LayoutInflater.from(context).
                        inflate(R.layout.item_post_add, viewGroup, false));
            case 111:
                return new PostImgViewHolder(LayoutInflater.from(context).
                        inflate(R.layout.item_post_img, viewGroup, false));
        }
        return null;
    }

    class PostImgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_post)
        ImageView imgPost;
        @BindView(R.id.layout_delete)
        LinearLayout layoutDelete;

        public PostImgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class PostAddViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_add)
        ImageView imgAdd;

        public PostAddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnImageActionListener {
        void onAddClick();
        void onDeleteClick(int position);
    }
}
