/*
 * Lists a post's comments in a RecyclerView, one item_wb_commit row per comment. The adapter
 * starts with an empty list and is filled through setComments, which swaps in the caller's list
 * and redraws every row. Each bind shows the avatar, nickname, text and the time string as
 * received. Tapping the avatar opens the commenter's profile, and tapping imgPjia opens
 * CommentWbActivity for a reply to that comment.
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.rennetra.lapple.DI.Qualifier.ActivityContext;
import com.rennetra.lapple.Pm.Model.CommListModel;
import com.rennetra.lapple.Pm.View.Activity.CommentWbActivity;
import com.rennetra.lapple.Pm.View.Activity.UserInfoActivity;
import com.rennetra.lapple.Pm.View.CustomView.CircleTransform;
import com.rennetra.lapple.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WbCommAdapter extends RecyclerView.Adapter<WbCommAdapter.WbCViewHolder> {

    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before setComments. Passing null to setComments would
     * make getItemCount throw.
     */
    private List<CommListModel.DataBean> comments = new ArrayList<>();

    /**
     * Created by the injector with the activity-qualified context, which is then used to inflate
     * rows, load avatars and start activities.
     */
    @Inject
    public WbCommAdapter(@ActivityContext Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    class WbCViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_content)
        TextView txtContent;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.img_pjia)
        ImageView imgPjia;

        WbCViewHolder(View itemview){
            super(itemview);
            ButterKnife.bind(this,itemview);
        }
    }

    @Override
    @NonNull
    public WbCViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WbCViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wb_commit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final WbCommAdapter.WbCViewHolder holder, int position) {
        Glide.with(context).load(comments.get(position).getUser().getAvatar128()).transform(new BitmapTransformation[]{new CircleTransform(context)}).placeholder(R.drawable.icon_user_placeholder).into(holder.imgHead);
        holder.txtName.setText(comments.get(position).getUser().getNickname());
        holder.txtContent.setText(comments.get(position).getContent());
        // create_time is shown exactly as received, with no date conversion.
        holder.txtTime.setText(comments.get(position).getCreate_time());
        holder.imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                // Positions are read at tap time via getLayoutPosition, so both listeners act on
                // the comment the row shows now, not the one from the bind call.
                intent.putExtra("uId",comments.get(holder.getLayoutPosition()).getUid());
                context.startActivity(intent);
            }
        });
        holder.imgPjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentWbActivity.class);
                // The reply screen receives the post id under "id", the comment id under
                // "commentid", the commenter's nickname under "username", and isComment set to
                // true.
                intent.putExtra("id",comments.get(holder.getLayoutPosition()).getWeibo_id());
                intent.putExtra("commentid",comments.get(holder.getLayoutPosition()).getId());
                intent.putExtra("username",comments.get(holder.getLayoutPosition()).getUser().getNickname());
                intent.putExtra("isComment",true);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list appear only after
     * another notify call.
     */
    public void setComments(List<CommListModel.DataBean> comments){
        this.comments = comments;
        notifyDataSetChanged();
    }
}
