// Stand-in for the IM SDK's RongExtensionManager, written from the app's calls; see README
package io.rong.imkit.conversation.extension;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<IExtensionModule> modules = new CopyOnWriteArrayList<>();
    private volatile IExtensionConfig config;

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (module != null) {
            modules.add(module);
        }
    }

    public List<IExtensionModule> getExtensionModules() {
        return modules;
    }

    public void setExtensionConfig(IExtensionConfig extensionConfig) {
        config = extensionConfig;
    }

    public IExtensionConfig getExtensionConfig() {
        IExtensionConfig c = config;
        return c != null ? c : new DefaultExtensionConfig();
    }

    /** No modules and the default config; IMCenter.init calls it. */
    public void reset() {
        modules.clear();
        config = null;
    }
}
