/*
 * Shows up to nine image strings as square grid cells loaded through Glide, three across the
 * screen, and opens PictureActivity for the tapped image with a shared-element transition. The
 * constructor needs a non-null list and trims it, and each bind recomputes the cell size from the
 * display width. A tap casts the context to Activity for the transition.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.Pm.View.Activity.PictureActivity;
import com.rennetra.lapple.R;

import java.util.List;

public class WbNewImgAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> images;

    public WbNewImgAdapter(Context context, List<String> images) {
        this.context = context;
        // Only the first nine images are shown
        if (images.size() > 9) {
            // subList(0, 9) is a view over the caller's list covering indices 0 to 8, so 12 images
            // give 9 cells; structurally changing the original list afterwards makes this view
            // fail.
            this.images = images.subList(0, 9);
        } else {
            this.images = images;
        }
    }

    @Override
    public int getItemCount() {
        if (images != null) {
            return images.size();
        }
        return 0;
    }

    class ImgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_wb) ImageView imgWb;

        ImgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Full display width in pixels, returned as a float so the division in bindImgViewHolder keeps
     * its fraction until the final cast.
     */
    private float getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Converts using the resources' density and truncates to int; at density 3.0, 20dp gives 60px.
     */
    public int dpToPx(float d) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, d, context.getResources().getDisplayMetrics());
    }

    @NonNull
    public ImgViewHolder createImgViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wb_imggrid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindImgViewHolder((ImgViewHolder) holder, position);
    }

    public void bindImgViewHolder(@NonNull final ImgViewHolder holder, int position) {
        // Three cells across the screen width, less 20dp
        int size = (int)((getScreenWidth() - dpToPx(20f)) / 3);
        Glide.with(context)
                .load(images.get(position))
                .override(size, size)
                .placeholder(R.color.gray2)
                .into(holder.imgWb);

        holder.imgWb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because the holder may show another image by
                // then.
                Intent intent = PictureActivity.newIntent(context, images.get(holder.getLayoutPosition()));
                // The opened screen needs a view with the transition name "picture" to receive
                // imgWb's shared-element animation.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        (Activity)context, holder.imgWb, "picture");
                try {
                    ActivityCompat.startActivity(context, intent,
                            options.toBundle());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createImgViewHolder(parent, viewType);
    }
}
