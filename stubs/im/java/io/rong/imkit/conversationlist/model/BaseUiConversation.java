// Stand-in for the IM SDK's BaseUiConversation, written from the app's calls; see README
package io.rong.imkit.conversationlist.model;

import io.rong.imlib.model.Conversation;

/** A conversation-list row's conversation, handed to ConversationListBehaviorListener. */
public class BaseUiConversation {
    public Conversation mCore;

    public BaseUiConversation(Conversation conversation) {
        mCore = conversation;
    }
}
