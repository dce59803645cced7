/*
 * Backs a RecyclerView grid of picked image URIs, limited to nine, with an extra "add" tile while
 * there is room. getItemCount and getItemViewType decide whether the last slot is an add tile.
 * onBindViewHolder sizes each cell as a square from the screen width and wires the delete and add
 * taps to a PostImgInterface. The adapter keeps its own list. setData copies into it, and deletes
 * remove from it after the callback runs.
 */
package com.rennetra.lapple.persimmon.project.release.adapter;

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

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;

import java.util.ArrayList;
import java.util.List;

public class PostImgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Uri> uriList;
    private PostImgInterface postImgInterface;

    /**
     * item类型
     */
    private static final int TYPE_ADD = 0;
    /**
     * Only these two values come from getItemViewType, so onCreateViewHolder's null return is
     * never reached for them.
     */
    private static final int TYPE_IMG = 111;


    public PostImgeAdapter(Context context) {
        this.context = context;

        // The list is created once and never replaced; setData and deletes change it in place, so
        // getData returns this same live list.
        uriList = new ArrayList<>();
    }

    public List<Uri> getData() {
        return uriList;
    }

    public void setData(List<Uri> uriList) {
        // Copies the caller's items, so later changes to the passed list do not affect the
        // adapter.
        this.uriList.clear();
        this.uriList.addAll(uriList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {

            case TYPE_IMG:
                PostImgViewHolder imgViewH = new PostImgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_post_img, parent, false));
                return imgViewH;
            case TYPE_ADD:
                PostAddViewHolder addViewH = new PostAddViewHolder(LayoutInflater.from(context).inflate(R.layout.item_post_add, parent, false));
                return addViewH;
        }

        return null;
    }

    public void setPostImgInterface(PostImgInterface postImgInterface) {
        this.postImgInterface = postImgInterface;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        //正方形规格
        int widthHigh = (int) ((getWindowWeidth() - dp2px(20)) / 3);

        // Each cell is (screen width - 20dp) / 3 pixels square; for example, a 1080 px wide screen
        // at density 3 gives (1080 - 60) / 3 = 340.
        if (holder instanceof PostImgViewHolder) {
            PostImgViewHolder holder1 = (PostImgViewHolder) holder;

            //图片加载
            Glide.with(context).load(uriList.get(position)).override(widthHigh, widthHigh).centerCrop().into(holder1.imgPost);

            // No tap handlers are attached without an interface, so setPostImgInterface must be
            // called before binding for taps to work.
            if (postImgInterface != null) {
                holder1.layoutDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at tap time, not from the bound position, so
                        // the index stays right after earlier removals. The callback runs before
                        // the item leaves the list.
                        postImgInterface.deleteImg(holder.getAdapterPosition());
                        uriList.remove(holder.getAdapterPosition());
                        PostImgeAdapter.this.notifyDataSetChanged();
                    }
                });

                holder1.imgPost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }


        if (holder instanceof PostAddViewHolder) {
            PostAddViewHolder holder1 = (PostAddViewHolder) holder;

            //图片加载
            Glide.with(context).load(R.mipmap.imgadd).override(widthHigh, widthHigh).into(holder1.imgAdd);

            if (postImgInterface != null) {
                holder1.imgAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postImgInterface.addImg();
                    }
                });
                // Both the icon and its container open the picker, so a tap anywhere on the tile
                // works.
                holder1.rl_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postImgInterface.addImg();
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Below nine images, one extra slot holds the add tile; for example, 3 URIs give 4 items.
        if (uriList.size() < 9) {
            return uriList.size() + 1;
        }
        return uriList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // At nine images there is no add tile, so every position is an image.
        if (uriList.size() == 9) {
            return TYPE_IMG;
        }
        // With fewer than nine images, only the last position (index == size) is the add tile.
        if (position < uriList.size()) {
            return TYPE_IMG;
        } else {
            return TYPE_ADD;
        }
    }

    private float getWindowWeidth() {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Returns the full display width in pixels, used as the grid width.
        return metrics.widthPixels;
    }

    public int dp2px(float dp) {
        // Converts dp to pixels with the current density; the result is truncated toward zero by
        // the int cast.
        final float value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
        return (int) value;
    }

    /**
     * Callbacks for the grid: deleteImg gets the removed index before the adapter drops it, and
     * addImg fires from the add tile.
     */
    public interface PostImgInterface {
        void deleteImg(int postion);

        void addImg();

        void loolBig(Uri uri);
    }

    /**
     * 新增图片的Holder
     */
    class PostAddViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.rl_img)
        View rl_img;

        @ViewInject(R.id.img_add)
        ImageView imgAdd;

        public PostAddViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }

    /**
     * 图片的Holder
     */
    class PostImgViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.img_post)
        ImageView imgPost;

        @ViewInject(R.id.layout_delete)
        LinearLayout layoutDelete;


        public PostImgViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }
}
