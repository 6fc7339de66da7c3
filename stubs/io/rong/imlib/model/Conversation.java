// Stand-in for the RongCloud IM library 2.x (io.rong.imlib.model): a conversation opened through RongIM.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        /**
         * Only three types here; the library also has group, discussion, chat-room and more, each
         * numbered.
         */
        PRIVATE("private"), CUSTOMER_SERVICE("customer_service"), SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final String conversationTitle;

    public Conversation(ConversationType conversationType, String targetId, String conversationTitle) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.conversationTitle = conversationTitle;
    }

    public ConversationType getConversationType() { return conversationType; }
    public String getTargetId() { return targetId; }
    public String getConversationTitle() { return conversationTitle; }
}
