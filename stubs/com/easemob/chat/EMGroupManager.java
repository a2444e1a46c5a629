// Stands for Easemob's chat.EMGroupManager: the in-process IM has no groups, so loading them finds none.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    public void loadAllGroups() {
    }

    public void getGroupsFromServer() throws EaseMobException {
    }
}
