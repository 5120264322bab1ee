// Stand-in for the IM SDK's SightExtensionModule, written from the app's calls; see README
package io.rong.sight;

import java.util.Collections;
import java.util.List;

import io.rong.imkit.conversation.extension.IExtensionModule;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/** Adds the SightPlugin to the default plugin board. */
public class SightExtensionModule implements IExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType type) {
        return Collections.singletonList(new SightPlugin());
    }
}
