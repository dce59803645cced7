/*
 * Adapter that fills a RecyclerView with followed users: avatar, nickname, signature and a follow
 * checkbox. setData replaces the rows and refreshes the list. onCreateViewHolder inflates a row
 * through createHolder, and onBindViewHolder casts the holder and hands it to bindHolder. Click
 * and toggle callbacks are attached only while a listener is set. A toggle writes the new follow
 * state back into the row's bean before notifying the listener.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.DI.Qualifier.ActivityContext;
import com.rennetra.lapple.Pm.Model.AttentModel;
import com.rennetra.lapple.Pm.View.CustomView.CircleTransform;
import com.rennetra.lapple.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 我的关注页面
 */
public class MyAttentAdapter extends RecyclerView.Adapter {
    /**
     * The adapter keeps its own list; setData copies the given entries into it instead of keeping
     * the caller's list.
     */
    private List<AttentModel.DataBean> data = new ArrayList<>();
    private Context context;
    private OnAttentActionListener listener;

    @Inject
    public MyAttentAdapter(@ActivityContext Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    public AttentHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new AttentHolder(LayoutInflater.from(context).inflate(R.layout.item_my_attent, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        bindHolder((AttentHolder) holder, position);
    }

    public void bindHolder(@NonNull AttentHolder holder, int position) {
        //用户头像
        Glide.with(context).load(data.get(position).getAvatar128())
                .transform(new CircleTransform(context)).placeholder(R.drawable.icon_user_placeholder).into(holder.imgHead);

        //用户名字
        holder.txtName.setText(data.get(position).getNickname());

        //用户描述
        String strInterduc;
        // A null or empty signature shows the fixed placeholder text. Any other signature is
        // appended after the same label prefix, so "abc" is shown as the prefix followed by "abc".
        if (data.get(position).getSignature() == null || data.get(position).getSignature().isEmpty()) {
            strInterduc = "简介：暂无";
        } else {
            strInterduc = "简介：" + data.get(position).getSignature();
        }
        holder.txtInterduc.setText(strInterduc);

        //是否关注
        holder.radioColl.setOnCheckedChangeListener(null);
        // The checked listener was cleared just above, so this setChecked on a recycled row cannot
        // fire the previous row's follow or unfollow callback. Only the value 1 counts as
        // followed; 0 or any other value shows the row unchecked.
        if (data.get(position).getIs_following() == 1) {
            holder.radioColl.setChecked(true);
            holder.radioColl.setText("已关注");
        } else {
            holder.radioColl.setChecked(false);
            holder.radioColl.setText("关注");
        }


        // With no listener set, no handlers are attached, so rows bound before setListener get
        // callbacks only when they are bound again.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The position is read at click time rather than taken from the bind, because
                    // rows can move after binding. NO_POSITION means the holder is no longer tied
                    // to an item.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String id = data.get(position).getUid();
                    String name = data.get(position).getNickname();
                    listener.onItemClick(name, id);
                }
            });

            holder.radioColl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String id = data.get(position).getUid();
                    String name = data.get(position).getNickname();
                    // The bean keeps the new state, so a rebind of this row shows it too.
                    data.get(position).setIs_following(isChecked ? 1 : 0);
                    // The label is updated here because the checkbox state changed without a
                    // rebind.
                    if (isChecked) {
                        holder.radioColl.setText("已关注");
                        listener.onFollow(name, id);
                    } else {
                        holder.radioColl.setText("关注");
                        listener.onUnfollow(name, id);
                    }
                }
            });
        }
    }

    public void setListener(OnAttentActionListener listener) {
        this.listener = listener;
    }

    public void setData(List<AttentModel.DataBean> newData) {
        // Rows not in newData are dropped, an empty list leaves the adapter empty, and
        // notifyDataSetChanged rebinds every visible row.
        if (data.size() > 0) {
            data.clear();
        }
        data.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * The fields are package-private so the generated binding class can assign them.
     */
    class AttentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head) ImageView imgHead;
        @BindView(R.id.txt_name) TextView txtName;
        @BindView(R.id.txt_interduc) TextView txtInterduc;
        @BindView(R.id.radio_coll) CheckBox radioColl;

        AttentHolder(View itemView) {
            super(itemView);
            // This creates the generated binding, which fills the four view fields or throws if a
            // view is missing.
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Each callback receives the nickname and uid of the row's bean.
     */
    public interface OnAttentActionListener {
        void onItemClick(String name, String id);

        void onFollow(String name, String id);

        void onUnfollow(String name, String id);
    }
}
