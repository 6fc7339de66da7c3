// Stand-in for the RongCloud IM kit 2.x (io.rong.imkit): no server. connect() accepts the tokens
// "<userId>@rc-standin" of the app's stand-in server; conversations open StandInConversationActivity.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    public interface IGroupMemberCallback {
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    private static final RongIM instance = new RongIM();

    private ConnectionStatus status = ConnectionStatus.DISCONNECTED;
    private RongIMClient.ConnectionStatusListener statusListener;
    private UserInfoProvider userInfoProvider;
    private GroupInfoProvider groupInfoProvider;
    private IGroupMembersProvider groupMembersProvider;
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final List<Conversation> conversations = new ArrayList<>(); // latest first

    public static RongIM getInstance() {
        return instance;
    }

    /** Keeps the context; a new app start is disconnected and has no conversations. */
    public static void init(Context context) {
        RongContext.init(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        instance.status = ConnectionStatus.DISCONNECTED;
        instance.userInfoCache.clear();
        instance.conversations.clear();
    }

    /**
     * onError is never called in this stub. The only failure is a token without text before its
     * first '@', which gets onTokenIncorrect.
     */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        final int at = token == null ? -1 : token.indexOf('@');
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (at <= 0) {
                    if (callback != null) callback.onTokenIncorrect();
                    return;
                }
                instance.setStatus(ConnectionStatus.CONNECTED);
                if (callback != null) callback.onSuccess(token.substring(0, at));
            }
        });
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        instance.statusListener = listener;
    }

    /**
     * isCacheUserInfo is ignored. getUserInfo below always caches what the provider returns,
     * whereas the kit caches only when the flag is true.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        instance.userInfoProvider = provider;
    }

    /**
     * isCacheGroupInfo is ignored, and this stub never asks the provider, whereas the kit uses it
     * to show group names and portraits.
     */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        instance.groupInfoProvider = provider;
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    private void setStatus(ConnectionStatus s) {
        status = s;
        if (statusListener != null) statusListener.onChanged(s);
    }

    /** Stand-in hook: the account signs in on another device, which puts this one offline. */
    public void kickOffline() {
        setStatus(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
    }

    public void disconnect() {
        setStatus(ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        setStatus(ConnectionStatus.DISCONNECTED);
    }

    /**
     * Both icon switches are empty here, so they have no effect. In the kit they turn on the
     * new-message and unread-message prompts in the conversation screen.
     */
    public void enableNewComingMessageIcon(boolean enable) {
    }

    public void enableUnreadMessageIcon(boolean enable) {
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null) userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    /** Stand-in hook: the cached user, else the one the user-info provider gives (then cached). */
    public UserInfo getUserInfo(String userId) {
        UserInfo user = userInfoCache.get(userId);
        if (user == null && userInfoProvider != null) {
            user = userInfoProvider.getUserInfo(userId);
            refreshUserInfoCache(user);
        }
        return user;
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        open(context, new Conversation(type, targetId, title));
    }

    /**
     * The CSCustomServiceInfo is ignored; this only opens a plain customer-service conversation.
     */
    public void startCustomerServiceChat(Context context, String targetId, String title, CSCustomServiceInfo info) {
        open(context, new Conversation(Conversation.ConversationType.CUSTOMER_SERVICE, targetId, title));
    }

    private void open(Context context, Conversation c) {
        for (Iterator<Conversation> it = conversations.iterator(); it.hasNext(); ) {
            Conversation old = it.next();
            if (old.getConversationType() == c.getConversationType() && old.getTargetId().equals(c.getTargetId())) it.remove();
        }
        conversations.add(0, c);
        UserInfo user = getUserInfo(c.getTargetId());
        Intent intent = new Intent(context, StandInConversationActivity.class)
                .putExtra("type", c.getConversationType().name())
                .putExtra("targetId", c.getTargetId())
                .putExtra("title", c.getConversationTitle())
                .putExtra("userName", user == null ? null : user.getName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Stand-in hook: the conversation opened last, or null. */
    public Conversation getLastConversation() {
        return conversations.isEmpty() ? null : conversations.get(0);
    }

    /** Stand-in hook: the conversations opened since init, latest first. */
    public List<Conversation> getConversations() {
        return conversations;
    }
}
