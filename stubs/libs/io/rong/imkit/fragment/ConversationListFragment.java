// Stand-in for RongCloud IMKit (io.rong.imkit), which no registry serves: the list of conversations,
// one row for each one that this process sent a message to, redrawn when a cached name changes or a
// message is sent; a row opens it.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Unlike IMKit's list, which loads stored conversations, rows come only from messages RongIM kept,
 * one per target id in first-sent order, each with the type of that target's last message.
 */
public class ConversationListFragment extends Fragment {
    private Uri uri;
    private LinearLayout list;
    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            fill();
        }
    };

    /**
     * The Uri is kept but fill ignores it.
     */
    public void setUri(Uri uri) {
        this.uri = uri;
        if (list != null) {
            fill();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        fill();
        RongIM.getInstance().watchNames(redraw, true);
        return list;
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().watchNames(redraw, false);
        super.onDestroyView();
    }

    private void fill() {
        list.removeAllViews();
        Map<String, Conversation.ConversationType> conversations = new LinkedHashMap<String, Conversation.ConversationType>();
        for (Message message : RongIM.getInstance().messagesTo(null)) {
            conversations.put(message.getTargetId(), message.getConversationType());
        }
        for (final Map.Entry<String, Conversation.ConversationType> conversation : conversations.entrySet()) {
            TextView row = new TextView(getContext());
            row.setText(RongIM.getInstance().nameOf(conversation.getValue(), conversation.getKey()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.getInstance().startConversation(v.getContext(), conversation.getValue(), conversation.getKey(), null);
                }
            });
            list.addView(row);
        }
    }
}
