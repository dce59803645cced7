/*
 * Shows a list of message entries in a RecyclerView, one row per entry, each with an avatar, a
 * title, a body and a month-day date. addMessages replaces the list and refreshes the whole view.
 * RecyclerView then calls onCreateViewHolder to inflate rows and onBindViewHolder to fill each row
 * from the entry at its position. Tapping a row reports that entry's args id and type to the
 * listener, but a row gets a click handler only if a listener was set before the row was bound.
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
import com.rennetra.lapple.Pm.Model.MessageModel;
import com.rennetra.lapple.Pm.View.CustomView.CircleTransform;
import com.rennetra.lapple.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class GroupMessageAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Owned by the adapter: addMessages copies elements into this list rather than keeping the
     * caller's list.
     */
    private List<MessageModel.DataBean> messages;

    @Inject
    public GroupMessageAdapter(@ActivityContext Context context) {
        this.context = context;
        this.messages = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @NonNull
    public MessageHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with parent but attachToRoot false gives the row layout params from the
        // RecyclerView and leaves attaching it to RecyclerView.
        return new MessageHolder(LayoutInflater.from(context).inflate(R.layout.item_message_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only produces MessageHolder rows.
        bindHolder((MessageHolder) holder, position);
    }

    class MessageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_head)
        ImageView imgHead;

        @BindView(R.id.txt_title)
        TextView txtTitle;

        @BindView(R.id.txt_content)
        TextView txtContent;

        @BindView(R.id.txt_time)
        TextView txtTime;

        MessageHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void bindHolder(@NonNull MessageHolder holder, int position) {
        // Each bound entry needs non-null content and user objects, since the chain below
        // dereferences both without checks.
        MessageModel.DataBean bean = messages.get(position);
        // Glide loads the avatar asynchronously into the recycled ImageView, showing the
        // placeholder until the image arrives and passing the bitmap through CircleTransform.
        Glide.with(context).load(bean.getContent().getUser().getAvatar64())
                .bitmapTransform(new CircleTransform(context))
                .placeholder(R.drawable.icon_user_placeholder).into(holder.imgHead);
        holder.txtTitle.setText(bean.getContent().getTitle());
        holder.txtContent.setText(bean.getContent().getContent());
        holder.txtTime.setText(formatDate(bean.getContent().getCreate_time()));
        // The listener is checked at bind time, so rows bound before setOnMessageClickListener
        // keep no click handler until they are bound again.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the holder's adapter position at click time, so a row that moved after
                    // binding still reports the entry it now shows.
                    int id = messages.get(holder.getAdapterPosition()).getContent().getArgs().getId();
                    String type = messages.get(holder.getAdapterPosition()).getContent().getArgs().getType();
                    listener.onMessageClick(id, type);
                }
            });
        }
    }

    /**
     * Converts a seconds-based timestamp string to month-day text in the default time zone, with
     * no year. For example, "60" becomes 60000 ms before formatting. A null or non-numeric string
     * makes Long.valueOf throw NumberFormatException, and values above Long.MAX_VALUE / 1000
     * overflow in the multiplication without error.
     */
    private String formatDate(String timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        long time = Long.valueOf(timestamp) * 1000;
        String date = format.format(new Date(time));
        return date;
    }

    /**
     * Null until set; bindHolder checks it before attaching any click handler.
     */
    private OnMessageClickListener listener;

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.listener = listener;
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public interface OnMessageClickListener {
        void onMessageClick(int id, String type);
    }

    /**
     * Replaces rather than appends: old entries are cleared, the new ones are copied in, and every
     * row is rebound. An empty argument leaves the list empty, and a null argument makes addAll
     * throw after any clear has run.
     */
    public void addMessages(List<MessageModel.DataBean> messages) {
        if (this.messages.size() > 0) {
            this.messages.clear();
        }
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

}
