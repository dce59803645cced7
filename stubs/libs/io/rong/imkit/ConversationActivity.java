// Stand-in for RongCloud IMKit (io.rong.imkit), which no registry serves: a plain conversation
// screen that shows its title and the messages this process sent to it.
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Shows each kept message as String.valueOf its content; unlike IMKit's conversation screen, it
 * has no input bar and receives nothing.
 */
public class ConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String targetId = getIntent().getStringExtra("targetId");
        String title = getIntent().getStringExtra("title");
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(getIntent().getStringExtra("type"));
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(TextUtils.isEmpty(title) ? RongIM.getInstance().nameOf(type, targetId) : title);
        list.addView(titleView);
        for (Message message : RongIM.getInstance().messagesTo(targetId)) {
            TextView text = new TextView(this);
            text.setText(String.valueOf(message.getContent()));
            list.addView(text);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
