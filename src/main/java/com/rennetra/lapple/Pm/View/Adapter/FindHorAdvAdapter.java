/*
 * Shows advertisement images in item_find_adv rows, loading each entry's source through Glide.
 * Each image is sized to a fixed share of the screen width with a 2:1 aspect ratio. The list comes
 * from the constructor and has no setter, and a null list counts as empty.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennetra.lapple.Pm.Model.FindAdvModel;
import com.rennetra.lapple.R;

import java.util.List;

/**
 * 找一找界面的水平数据适配器
 */
public class FindHorAdvAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept as passed by the caller; a null list leaves the adapter with zero rows.
     */
    private List<FindAdvModel.DataBean> advs;

    public FindHorAdvAdapter(Context context, List<FindAdvModel.DataBean> advs) {
        this.context = context;
        this.advs = advs;
    }

    /**
     * 获取屏幕宽度
     */
    private float getScreenWidth() {
        // Queries the window manager on each call, so the screen width is measured again for every
        // bind.
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    public int getItemCount() {
        if (advs != null) {
            return advs.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_find_adv, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        bindViewHolder(holder1, position);
    }

    public void bindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The width is the screen width divided by 2.2 and truncated, and the height is half of
        // it; a 1080-pixel screen gives 490 by 245.
        int width = (int) (getScreenWidth() / 2.2);
        int height = width / 2;
        // override makes Glide decode the image at that size, and the gray2 color fills the view
        // until loading finishes.
        com.bumptech.glide.Glide.with(context)
                .load(advs.get(position).getSource())
                .override(width, height)
                .placeholder(R.color.gray2)
                .into(holder.imgAdv);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_adv)
        ImageView imgAdv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
