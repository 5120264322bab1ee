// Stand-in for the IM SDK's DefaultExtensionConfig, written from the app's calls; see README
package io.rong.imkit.conversation.extension;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

/** The image plugin, then the plugins of the registered modules; no emoticon tabs. */
public class DefaultExtensionConfig implements IExtensionConfig {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType type, String targetId) {
        List<IPluginModule> plugins = new ArrayList<>();
        plugins.add(new ImagePlugin());
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            plugins.addAll(module.getPluginModules(type));
        }
        return plugins;
    }

    @Override
    public Map<String, List<IEmoticonTab>> getEmoticonTabs(Conversation.ConversationType type, String targetId) {
        return new LinkedHashMap<>();
    }
}
