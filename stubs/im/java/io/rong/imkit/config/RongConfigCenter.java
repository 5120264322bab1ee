// Stand-in for the IM SDK's RongConfigCenter, written from the app's calls; see README
package io.rong.imkit.config;

public class RongConfigCenter {
    private static FeatureConfig featureConfig = new FeatureConfig();
    private static ConversationConfig conversationConfig = new ConversationConfig();

    public static FeatureConfig featureConfig() {
        return featureConfig;
    }

    public static ConversationConfig conversationConfig() {
        return conversationConfig;
    }

    /** Back to the defaults; IMCenter.init calls it. */
    public static void reset() {
        featureConfig = new FeatureConfig();
        conversationConfig = new ConversationConfig();
    }
}
