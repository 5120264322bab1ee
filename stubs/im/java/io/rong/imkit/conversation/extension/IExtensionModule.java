// Stand-in for the IM SDK's IExtensionModule, written from the app's calls; see README
package io.rong.imkit.conversation.extension;

import java.util.List;

import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/** A module registered with RongExtensionManager that adds plugins to the default board. */
public interface IExtensionModule {
    List<IPluginModule> getPluginModules(Conversation.ConversationType type);
}
