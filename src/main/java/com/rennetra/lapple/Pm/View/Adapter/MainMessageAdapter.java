/*
 * Shows a message list in a RecyclerView with one fixed header row above the messages. Position 0
 * is always the header, which opens GroupMessageActivity when its group text is tapped. Each later
 * position p shows messages[p - 1] with an avatar, a title, a body and a month-day date.
 * addMessages replaces the list and refreshes everything, and message rows report the tapped
 * entry's args id and type to the listener if one was set before they were bound.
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
import com.rennetra.lapple.DI.Qualifier.ActivityContext;
import com.rennetra.lapple.Pm.Model.MessageModel;
import com.rennetra.lapple.Pm.View.Activity.GroupMessageActivity;
import com.rennetra.lapple.Pm.View.CustomView.CircleTransform;
import com.rennetra.lapple.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class MainMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to differ.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_MESSAGE = 111;

    private Context context;
    private List<MessageModel.DataBean> messages;

    @Inject
    public MainMessageAdapter(@ActivityContext Context context) {
        this.context = context;
        this.messages = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, so an empty message list still yields one row.
        return messages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; with 3 messages, positions 1 to 3 are message rows.
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_MESSAGE;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEAD:
                return new HeadHolder(LayoutInflater.from(context).inflate(R.layout.item_message_head, parent, false));
            case TYPE_MESSAGE:
                return new MessageHolder(LayoutInflater.from(context).inflate(R.layout.item_message_content, parent, false));
        }
        // getItemViewType returns only the two codes above, so this line is reached only for a
        // view type this adapter never produces.
        return null;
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


    class HeadHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_group)
        TextView txtGroup;

        HeadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on position; this agrees because each
        // holder class is created only for its own view type.
        if (holder instanceof HeadHolder) {
            HeadHolder headHolder = (HeadHolder) holder;
            // Only the group text view in the header is clickable, not the whole row.
            headHolder.txtGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GroupMessageActivity.class);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof MessageHolder) {
            MessageHolder messageHolder = (MessageHolder) holder;
            // Shifts by one to skip the header, so position 1 reads messages.get(0).
            MessageModel.DataBean bean = messages.get(position - 1);
            Glide.with(context).load(bean.getContent().getUser().getAvatar64())
                    .bitmapTransform(new CircleTransform(context))
                    .placeholder(R.drawable.icon_user_placeholder).into(messageHolder.imgHead);
            messageHolder.txtTitle.setText(bean.getContent().getTitle());
            messageHolder.txtContent.setText(bean.getContent().getContent());
            messageHolder.txtTime.setText(formatDate(bean.getContent().getCreate_time()));
            // Checked at bind time, so message rows bound before setOnMessageClickListener stay
            // without a click handler until they are rebound.
            if (listener != null) {
                messageHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // NO_POSITION (-1) occurs while a row is being removed or the data is
                        // being refreshed; returning here avoids indexing messages at -2.
                        if (messageHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        // Uses the position at click time minus one for the header, so adapter
                        // position 2 maps to messages.get(1).
                        int id = messages.get(messageHolder.getAdapterPosition() - 1).getContent().getArgs().getId();
                        String type = messages.get(messageHolder.getAdapterPosition() - 1).getContent().getArgs().getType();
                        listener.onMessageClick(id, type);
                    }
                });
            }
        }
    }


    /**
     * Turns a seconds-based timestamp string into month-day text in the default time zone; for
     * example, "60" becomes 60000 ms. The year is dropped, and a null or non-numeric string throws
     * NumberFormatException.
     */
    private String formatDate(String timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        long time = Long.valueOf(timestamp) * 1000;
        String date = format.format(new Date(time));
        return date;
    }

    private OnMessageClickListener listener;

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.listener = listener;
    }


    public interface OnMessageClickListener {
        void onMessageClick(int id, String type);
    }

    /**
     * Replaces the list contents instead of appending, copying elements out of the argument so
     * later changes to it are not seen here. Every row, including the header, is then rebound.
     */
    public void addMessages(List<MessageModel.DataBean> messages) {
        if (this.messages.size() > 0) {
            this.messages.clear();
        }
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

}
