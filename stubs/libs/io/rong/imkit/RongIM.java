// Stand-in for RongCloud IMKit (io.rong.imkit), which no registry serves. Chat is a service that this
// host lacks: connect answers with the user that the token names (the text before its first ':', or
// the whole token), messages are kept in this process and reported sent, the user and group
// providers and caches are kept and asked for names (a refreshed cache or a sent message redraws the
// conversations shown), and a conversation opens the stand-in's plain ConversationActivity.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM instance = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;
    private static GroupUserInfoProvider groupUserInfoProvider;

    private RongIMClient client;
    private final Map<String, UserInfo> users = new HashMap<String, UserInfo>();
    private final Map<String, Group> groups = new HashMap<String, Group>();
    private final Map<String, GroupUserInfo> groupUsers = new HashMap<String, GroupUserInfo>();
    private final List<Message> messages = new ArrayList<Message>();
    private final List<Runnable> nameWatchers = new ArrayList<Runnable>();

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                    return;
                }
                String userId = token.split(":", 2)[0];
                instance.client = new RongIMClient(userId);
                callback.onSuccess(userId);
            }
        });
    }

    public RongIMClient getRongIMClient() {
        return client;
    }

    public void logout() {
        client = null;
    }

    public void disconnect() {
        client = null;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
    }

    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        groupUserInfoProvider = provider;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
        namesChanged();
    }

    public void refreshGroupInfoCache(Group group) {
        groups.put(group.getId(), group);
        namesChanged();
    }

    /** The watcher runs whenever a cached user or group name changes or a message is sent, until it is removed. */
    public void watchNames(Runnable watcher, boolean watch) {
        if (watch) {
            nameWatchers.add(watcher);
        } else {
            nameWatchers.remove(watcher);
        }
    }

    private void namesChanged() {
        for (Runnable watcher : new ArrayList<Runnable>(nameWatchers)) {
            watcher.run();
        }
    }

    public void refreshGroupUserInfoCache(GroupUserInfo groupUserInfo) {
        groupUsers.put(groupUserInfo.getGroupId() + "/" + groupUserInfo.getUserId(), groupUserInfo);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        context.startActivity(new Intent(context, ConversationActivity.class)
                .putExtra("type", type.name()).putExtra("targetId", targetId).putExtra("title", title));
    }

    public void startGroupChat(Context context, String groupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, groupId, title);
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        messages.add(message);
        namesChanged();
        callback.onAttached(message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(message);
            }
        });
    }

    /** The messages sent to targetId in this process, oldest first; all of them for null. */
    public List<Message> messagesTo(String targetId) {
        List<Message> list = new ArrayList<Message>();
        for (Message message : messages) {
            if (targetId == null || targetId.equals(message.getTargetId())) {
                list.add(message);
            }
        }
        return list;
    }

    /** The name of a conversation: from the cache, else from the provider, else the id itself. */
    public String nameOf(Conversation.ConversationType type, String targetId) {
        String name = null;
        if (type == Conversation.ConversationType.GROUP) {
            Group group = groups.get(targetId);
            if (group == null && groupInfoProvider != null) {
                group = groupInfoProvider.getGroupInfo(targetId);
            }
            name = group == null ? null : group.getName();
        } else {
            UserInfo user = users.get(targetId);
            if (user == null && userInfoProvider != null) {
                user = userInfoProvider.getUserInfo(targetId);
            }
            name = user == null ? null : user.getName();
        }
        return TextUtils.isEmpty(name) ? targetId : name;
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }
}
