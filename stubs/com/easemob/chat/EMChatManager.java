// Stands for Easemob's chat.EMChatManager: an in-process IM account; login signs in at once (there is no
// IM server), and the current user and nick are kept in memory.
package com.easemob.chat;

import com.easemob.EMCallBack;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();
    private String currentUser, currentNick;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * Succeeds at once on the caller's thread and ignores the password; Easemob's server checks
     * it.
     */
    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        callback.onSuccess();
    }

    public void loadAllConversations() {
    }

    public boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) return false;
        currentNick = nick;
        return true;
    }
}
