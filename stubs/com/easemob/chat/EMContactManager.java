// Stands for Easemob's chat.EMContactManager: the in-process IM's contacts and blacklist, kept in memory
// (an added contact is accepted at once).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager INSTANCE = new EMContactManager();
    private final List<String> contacts = new ArrayList<>();
    private final List<String> blackList = new ArrayList<>();

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addContact(String username, String reason) throws EaseMobException {
        if (!contacts.contains(username)) contacts.add(username);
    }

    public synchronized void deleteContact(String username) throws EaseMobException {
        if (!contacts.remove(username)) throw new EaseMobException("not a contact: " + username);
    }

    public synchronized List<String> getContactUserNames() throws EaseMobException {
        return new ArrayList<>(contacts);
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<>(blackList);
    }

    /**
     * Returns the in-memory list; no server is asked, unlike Easemob.
     */
    public synchronized List<String> getBlackListUsernamesFromServer() throws EaseMobException {
        return getBlackListUsernames();
    }

    public synchronized void saveBlackList(List<String> names) {
        blackList.clear();
        blackList.addAll(names);
    }
}
