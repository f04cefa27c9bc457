// Stand-in for the IM SDK's RongIM kit (not served): init, connect, the user and group caches and the conversation list, in memory.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Context context;
    private String token;
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final List<Conversation> conversations = new ArrayList<>();
    private final List<Runnable> listeners = new ArrayList<>();

    private RongIM() {
    }

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps a non-empty token as the connection's and answers onSuccess with it; an empty token
     * gets onTokenIncorrect. The callback runs on the main thread.
     */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (INSTANCE.context == null) {
                    callback.onError(RongIMClient.ErrorCode.NOT_INIT);
                } else if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                } else {
                    synchronized (INSTANCE) {
                        INSTANCE.token = token;
                    }
                    callback.onSuccess(token);
                }
            }
        });
    }

    public synchronized void refreshUserInfoCache(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
        changed();
    }

    /** Caches the group and lists its conversation. */
    public synchronized void refreshGroupInfoCache(Group group) {
        groups.put(group.getId(), group);
        list(Conversation.ConversationType.GROUP, group.getId());
        changed();
    }

    /** Lists the conversation, newest first, unless it is listed already. */
    public synchronized void addConversation(Conversation.ConversationType type, String targetId) {
        if (list(type, targetId)) {
            changed();
        }
    }

    private boolean list(Conversation.ConversationType type, String targetId) {
        for (Conversation conversation : conversations) {
            if (conversation.getConversationType() == type && conversation.getTargetId().equals(targetId)) {
                return false;
            }
        }
        conversations.add(0, new Conversation(type, targetId));
        return true;
    }

    public synchronized List<Conversation> getConversationList() {
        return new ArrayList<>(conversations);
    }

    /** The cached group or user name of the conversation, or its target id when none is cached. */
    public synchronized String getConversationTitle(Conversation conversation) {
        String id = conversation.getTargetId();
        String name;
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = groups.get(id);
            name = group == null ? null : group.getName();
        } else {
            UserInfo user = users.get(id);
            name = user == null ? null : user.getName();
        }
        return TextUtils.isEmpty(name) ? id : name;
    }

    /** The listener runs on the main thread after each change of the caches or the list. */
    public synchronized void addCacheListener(Runnable listener) {
        listeners.add(listener);
    }

    public synchronized void removeCacheListener(Runnable listener) {
        listeners.remove(listener);
    }

    private void changed() {
        for (Runnable listener : listeners) {
            MAIN.post(listener);
        }
    }
}
