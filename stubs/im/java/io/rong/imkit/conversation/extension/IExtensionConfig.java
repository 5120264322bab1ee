// Stand-in for the IM SDK's IExtensionConfig, written from the app's calls; see README
package io.rong.imkit.conversation.extension;

import java.util.List;
import java.util.Map;

import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/** What the input offers in a conversation: the plugin board, in order, and the emoticon tabs. */
public interface IExtensionConfig {
    List<IPluginModule> getPluginModules(Conversation.ConversationType type, String targetId);

    Map<String, List<IEmoticonTab>> getEmoticonTabs(Conversation.ConversationType type, String targetId);
}
