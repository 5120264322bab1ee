// Stand-in for the IM SDK's ConversationConfig, written from the app's calls; see README
package io.rong.imkit.config;

import android.content.Context;
import android.text.Spannable;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.DefaultMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.ImageMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.SightMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.UnknownMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.VoiceMessageItemProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UnknownMessage;

/**
 * The message providers, tried in order for a content, the catch-all last. A row's view type is
 * its provider's index in getMessageListProvider(). The providers also give conversation-list summaries.
 */
public class ConversationConfig {
    private final List<BaseMessageItemProvider<?>> providers = new ArrayList<>();
    private BaseMessageItemProvider<?> catchAll = new DefaultMessageItemProvider();

    ConversationConfig() {
        // Only these five providers and the catch-all are registered here, whereas the SDK's
        // default list holds more, such as file and recall-notice providers. Those contents
        // therefore get no dedicated row in this stub.
        providers.add(new TextMessageItemProvider());
        providers.add(new ImageMessageItemProvider());
        providers.add(new SightMessageItemProvider());
        providers.add(new VoiceMessageItemProvider());
        providers.add(new UnknownMessageItemProvider());
    }

    /** Puts the provider where the one of class old was; replacing the catch-all's class makes it the catch-all. */
    public void replaceMessageProvider(Class<?> old, BaseMessageItemProvider<?> provider) {
        if (catchAll.getClass() == old) {
            catchAll = provider;
            return;
        }
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).getClass() == old) {
                providers.set(i, provider);
                return;
            }
        }
        providers.add(provider);
    }

    public void addMessageProvider(BaseMessageItemProvider<?> provider) {
        providers.add(provider);
    }

    public List<BaseMessageItemProvider<?>> getMessageListProvider() {
        List<BaseMessageItemProvider<?>> all = new ArrayList<>(providers);
        all.add(catchAll);
        return all;
    }

    public int getProviderIndex(MessageContent content) {
        MessageContent c = content != null ? content : new UnknownMessage();
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).isMessageViewType(c)) {
                return i;
            }
        }
        return providers.size();
    }

    /** The conversation-list summary of a content, from its provider. */
    @SuppressWarnings("unchecked")
    public Spannable getMessageSummary(Context context, MessageContent content) {
        MessageContent c = content != null ? content : new UnknownMessage();
        return ((BaseMessageItemProvider<MessageContent>) getMessageListProvider().get(getProviderIndex(c)))
                .getSummarySpannable(context, c);
    }
}
