/*
 * Lists OldImgModel.DataBean records in a flat RecyclerView. Each row shows the creation time, the
 * content text and an image that Glide loads from the record's data value. The context and list
 * come only through the constructor, and there is no setter to replace them.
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
import com.rennetra.lapple.Pm.Model.OldImgModel;
import com.rennetra.lapple.R;

import java.util.List;

public class OldImgAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<OldImgModel.DataBean> items;

    public OldImgAdapter() {
    }

    public OldImgAdapter(Context context, List<OldImgModel.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built with the no-argument constructor shows
        // no rows and never binds.
        return items == null ? 0 : items.size();
    }

    @NonNull
    public OldViewHolder createOldViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row the parent's layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.item_old_img, parent, false);
        OldViewHolder holder = new OldViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder is an OldViewHolder, because onCreateViewHolder only creates that type, so
        // this cast holds.
        bindOldViewHolder((OldViewHolder) holder, position);
    }

    public void bindOldViewHolder(@NonNull OldViewHolder holder, int position) {
        holder.txtTime.setText(items.get(position).getCreated_at());
        holder.txtContent.setText(items.get(position).getContent());
        // Glide loads the image asynchronously into imgInfo. context must be the one from the
        // two-argument constructor.
        Glide.with(context).load(items.get(position).getData()).into(holder.imgInfo);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every position uses the same row type, so viewType is not used.
        return createOldViewHolder(parent, viewType);
    }

    class OldViewHolder extends RecyclerView.ViewHolder {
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
