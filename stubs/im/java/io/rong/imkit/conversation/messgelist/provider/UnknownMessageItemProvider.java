// Stand-in for the IM SDK's UnknownMessageItemProvider, written from the app's calls; see README
package io.rong.imkit.conversation.messgelist.provider;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UnknownMessage;

/** Rows of object names that no registered type decodes: the unknown-message label. */
public class UnknownMessageItemProvider extends DefaultMessageItemProvider {
    @Override
    public boolean isMessageViewType(MessageContent content) {
        return content instanceof UnknownMessage;
    }
}
