// Stands for RongCloud's imkit.RongIM: an in-process IM with no server. It keeps the conversations and
// the texts sent in them in memory, caches user infos (asking the app's UserInfoProvider for unknown
// ones), and opens a conversation by starting the app's "rong://<package>/conversation/<type>" screen.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, UserInfo> userInfos = new HashMap<>();
    private final List<Runnable> observers = new ArrayList<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * isCacheUserInfo is ignored, so getUserInfo always caches what the provider returns.
     * RongCloud caches provider results only when this flag is true.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfos.put(userInfo.getUserId(), userInfo);
        changed();
    }

    public UserInfo getUserInfo(String userId) {
        UserInfo info = userInfos.get(userId);
        if (info == null && userInfoProvider != null) info = userInfoProvider.getUserInfo(userId);
        if (info != null) userInfos.put(userId, info);
        return info;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Answers synchronously and creates an empty conversation when none exists. RongCloud's client
     * looks conversations up asynchronously through a callback.
     */
    public Conversation getConversation(Conversation.ConversationType type, String targetId) {
        String key = type.getName() + "/" + targetId;
        Conversation conversation = conversations.get(key);
        if (conversation == null) conversations.put(key, conversation = new Conversation(type, targetId));
        return conversation;
    }

    public List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        for (Conversation c : conversations.values()) if (!c.getMessages().isEmpty()) list.add(c);
        return list;
    }

    public void sendTextMessage(Conversation.ConversationType type, String targetId, String text) {
        Conversation conversation = getConversation(type, targetId);
        conversations.remove(type.getName() + "/" + targetId);
        conversations.put(type.getName() + "/" + targetId, conversation);
        conversation.getMessages().add(text);
        changed();
    }

    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    private void changed() {
        for (Runnable r : new ArrayList<>(observers)) r.run();
    }
}
