// Stands for RongCloud's imlib.model.Conversation: one conversation of the in-process IM (its type,
// the other party's id and the texts sent in it, kept in memory).
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Conversation {
    public enum ConversationType {
        /**
         * RongCloud's ConversationType has more values, such as CHATROOM and CUSTOMER_SERVICE;
         * only these four exist here.
         */
        PRIVATE, DISCUSSION, GROUP, SYSTEM;

        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final List<String> messages = new ArrayList<>();

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public List<String> getMessages() {
        return messages;
    }
}
