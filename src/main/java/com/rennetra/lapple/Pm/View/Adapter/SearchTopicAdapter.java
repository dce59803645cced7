/*
 * Lists topic search results, one row per topic, from the list given at construction. Each row
 * shows the topic name wrapped in '#' marks. When a listener has been set, a tap reports that
 * topic's id and name through OnTopicClickListener.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennetra.lapple.Pm.Model.TopicModel;
import com.rennetra.lapple.R;

import java.util.List;

public class SearchTopicAdapter extends RecyclerView.Adapter {
    private List<TopicModel.DataBean> topics;
    private Context context;
    private OnTopicClickListener listener;

    public SearchTopicAdapter(Context context, List<TopicModel.DataBean> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows, so binding is never reached.
        if (topics != null) {
            return topics.size();
        }

        return 0;
    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopicViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_seach_topic,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TopicViewHolder) holder, position);
    }


    public void bindViewHolder(@NonNull final TopicViewHolder holder, int position) {
        // For a topic named news, the row reads #news#.
        String topicName = "#" + topics.get(position).getName() + "#";
        holder.txtName.setText(topicName);

        // Only rows bound after setListener get a tap handler. Rows bound earlier stay inert until
        // they are rebound.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the position at tap time keeps the reported topic in step with the
                    // row, even if rows have moved since binding.
                    listener.onTopicClick(
                            topics.get(holder.getAdapterPosition()).getId(),
                            topics.get(holder.getAdapterPosition()).getName());
                }
            });
        }
    }

    public void setListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_name)
        TextView txtName;

        TopicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnTopicClickListener {
        void onTopicClick(String topicId, String topicName);
    }
}
