/*
 * Sets up the app process: it records a global context, keeps a list of open activities, starts
 * crash reporting and configures the Rong IM kit for one app key. onCreate takes the saved app
 * key, or failing that the key from the saved config, and hands it to ensureImInitializedByAppKey.
 * That method runs initIM only when the key changes. initIM registers the custom message types,
 * item providers and input plugins, and adds a connection listener. On a fatal connection status
 * the listener calls logoutToSignIn, which clears preferences, logs out of IM, finishes every
 * tracked activity and opens LoginActivity in a fresh task.
 */
package com.cyvatro.momo

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.cyvatro.momo.conversation.BusinessFallbackMessageItemProvider
import com.cyvatro.momo.conversation.BusinessUnknownMessageItemProvider
import com.cyvatro.momo.conversation.ConversationBusinessMessageInterceptor
import com.cyvatro.momo.conversation.ConversationNativeMessageInterceptor
import com.cyvatro.momo.conversation.ConversationPhotoPlugin
import com.cyvatro.momo.conversation.ConversationVideoPlugin
import com.cyvatro.momo.conversation.GiftMessage
import com.cyvatro.momo.conversation.GiftMessageItemProvider
import com.cyvatro.momo.conversation.GiftPlugin
import com.cyvatro.momo.conversation.PickupMessage
import com.cyvatro.momo.conversation.PickupMessageItemProvider
import com.cyvatro.momo.ui.activity.LoginActivity
import com.cyvatro.momo.ui.activity.MomoKitConversationActivity
import com.cyvatro.momo.utils.DailyCheckInPromoter
import com.cyvatro.momo.utils.InAppMessageNotifier
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.tencent.bugly.crashreport.CrashReport
import io.rong.imkit.IMCenter
import io.rong.imkit.config.ConversationListBehaviorListener
import io.rong.imkit.config.RongConfigCenter
import io.rong.imkit.conversation.extension.DefaultExtensionConfig
import io.rong.imkit.conversation.extension.IExtensionConfig
import io.rong.imkit.conversation.extension.RongExtensionManager
import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule
import io.rong.imkit.conversation.extension.component.plugin.ImagePlugin
import io.rong.imkit.conversation.messgelist.provider.DefaultMessageItemProvider
import io.rong.imkit.conversation.messgelist.provider.UnknownMessageItemProvider
import io.rong.imkit.conversationlist.model.BaseUiConversation
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.RongCoreClient
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.InitOption
import io.rong.sight.SightExtensionModule
import io.rong.sight.SightPlugin
import android.view.View

class App : Application() {
    companion object {
        /**
         * Assigned only in onCreate, so before that it is null and logoutToSignIn returns without
         * doing anything.
         */
        @JvmStatic
        var context: Context? = null
            private set

        /**
         * Activities in the order they were added. Every access locks on this list, so activities
         * on any thread see a consistent view.
         */
        private val activities = mutableListOf<Activity>()

        @JvmStatic
        fun addActivity(activity: Activity) {
            synchronized(activities) {
                activities.add(activity)
            }
        }

        @JvmStatic
        fun removeActivity(activity: Activity) {
            synchronized(activities) {
                activities.remove(activity)
            }
        }

        /**
         * Walks from the newest entry back and skips finishing or destroyed activities. For
         * example, with [A, B, C] where C is finishing, it returns B. It returns null when the
         * list is empty or every entry is finishing.
         */
        @JvmStatic
        fun getCurrentActivity(): Activity? {
            synchronized(activities) {
                for (i in activities.size - 1 downTo 0) {
                    val a = activities[i]
                    if (!a.isFinishing && !a.isDestroyed) return a
                }
                return null
            }
        }

        /**
         * Calls finish on every entry, then empties the list, so stale references are not kept
         * after a mass logout.
         */
        fun finishAll() {
            synchronized(activities) {
                for (i in activities.indices) {
                    activities[i].finish()
                }
                activities.clear()
            }
        }

        /**
         * The order matters: stored auth is cleared first, then the IM session, then the screens.
         * The tip toast is shown only for a non-blank message.
         */
        @JvmStatic
        fun logoutToSignIn(tip: String? = null) {
            val appCtx = context ?: return

            // Clear persisted auth state.
            SharedPreferencesUtils.getInstence().clear()
            // A failing IM logout is swallowed so the logout still reaches the sign-in screen.
            try {
                IMCenter.getInstance().logout()
            } catch (_: Throwable) {
            }

            if (!tip.isNullOrBlank()) {
                Toast.makeText(appCtx, tip, Toast.LENGTH_SHORT).show()
            }
            // Tracked activities are finished before login starts. NEW_TASK is needed because the
            // start comes from the application context, and CLEAR_TASK drops anything left in the
            // old task.
            finishAll()
            val intent = Intent(appCtx, LoginActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            appCtx.startActivity(intent)
        }

        /**
         * Returns true only for the three listed status names. If the enum has no constant with
         * one of these names, that branch simply never matches.
         */
        private fun shouldForceLogoutForConnectionStatus(status: RongIMClient.ConnectionStatusListener.ConnectionStatus): Boolean {
            // Matched by enum constant name.
            return when (status.name) {
                "SERVER_INVALID",
                "CONN_USER_BLOCKED",
                "TOKEN_INCORRECT",
                -> true

                else -> false
            }
        }
    }

    /**
     * The key IM was last initialized with. It is written only inside the synchronized
     * ensureImInitializedByAppKey, and is volatile so reads on other threads see the latest value.
     */
    @Volatile
    private var currentImAppKey: String? = null

    override fun onCreate() {
        super.onCreate()
        context = this
        val sp = SharedPreferencesUtils.getInstence()
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true)

        // A blank stored key counts as missing, and so does a blank config key. If both are
        // missing, null is passed and IM stays uninitialized until a later call brings a key.
        val cachedKey = sp.getRongCloudAppKey().takeIf { !it.isNullOrBlank() }
            ?: sp.getConfig()?.rongCloudKey?.takeIf { !it.isNullOrBlank() }

        ensureImInitializedByAppKey(cachedKey)
        DailyCheckInPromoter.register(this)
        InAppMessageNotifier.register(this)
    }

    /**
     * The key is trimmed before comparison, so " abc " followed by "abc" returns true the first
     * time and false the second. It returns false for a blank key or an unchanged one. It
     * disconnects only when an earlier key exists and ignores any error from that. After init, the
     * key is saved so the next onCreate finds it first.
     */
    @Synchronized
    fun ensureImInitializedByAppKey(appKey: String?): Boolean {
        val targetKey = appKey?.trim().orEmpty()
        if (targetKey.isBlank()) return false
        if (currentImAppKey == targetKey) return false

        try {
            if (!currentImAppKey.isNullOrBlank()) {
                IMCenter.getInstance().disconnect()
            }
        } catch (_: Throwable) {
        }

        initIM(targetKey)
        currentImAppKey = targetKey
        SharedPreferencesUtils.getInstence().setRongCloudAppKey(targetKey)
        return true
    }

    private fun initIM(appKey: String) {
        // Custom message types are registered before IM init.
        RongCoreClient.registerMessageType(PickupMessage::class.java)
        RongCoreClient.registerMessageType(GiftMessage::class.java)

        val initOption = InitOption.Builder().build()
        IMCenter.init(this, appKey, initOption)

        // A login on another device and the three statuses from
        // shouldForceLogoutForConnectionStatus each send the user to sign-in, with different tips.
        // All other statuses are ignored.
        IMCenter.getInstance().addConnectionStatusListener { status ->
            if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                logoutToSignIn("账号已在其他设备登录，请重新登录")
            } else if (shouldForceLogoutForConnectionStatus(status)) {
                logoutToSignIn("登录失效，请重新登录")
            }
        }

        // Voice messages use high quality with AAC forced, and message quoting is turned off.
        RongConfigCenter.featureConfig().setVoiceMessageType(IMCenter.VoiceMessageType.HighQuality)
        RongConfigCenter.featureConfig().setForceUseAAC(true)
        RongConfigCenter.featureConfig().enableReference(false)
        IMCenter.getInstance().setMessageInterceptor(ConversationBusinessMessageInterceptor)

        // The kit's unknown-message and default item providers are swapped for business versions,
        // and providers for the two custom message types are added.
        RongConfigCenter.conversationConfig().replaceMessageProvider(
            UnknownMessageItemProvider::class.java,
            BusinessUnknownMessageItemProvider()
        )
        RongConfigCenter.conversationConfig().replaceMessageProvider(
            DefaultMessageItemProvider::class.java,
            BusinessFallbackMessageItemProvider()
        )
        RongConfigCenter.conversationConfig().addMessageProvider(PickupMessageItemProvider())
        RongConfigCenter.conversationConfig().addMessageProvider(GiftMessageItemProvider())

        RongExtensionManager.getInstance().registerExtensionModule(SightExtensionModule())
        disableFilePlugin()

        // Picks the first data source type in enum declaration order that is not INFO_MANAGEMENT.
        // If no other type exists, the data source setting is left as it is.
        val dataSourceType = RongUserInfoManager.DataSourceType.values().firstOrNull {
            it != RongUserInfoManager.DataSourceType.INFO_MANAGEMENT
        }
        if (dataSourceType != null) {
            RongUserInfoManager.getInstance().setDataSourceType(dataSourceType)
        }

        // Conversation and portrait clicks open MomoKitConversationActivity and return true. The
        // long-click handlers return false, leaving those events to the kit.
        IMCenter.setConversationListBehaviorListener(object : ConversationListBehaviorListener {
            override fun onConversationClick(context: Context, view: View, conversation: BaseUiConversation): Boolean {
                // Without a core conversation there is no target to open, so the click is left to
                // the kit.
                val core = conversation.mCore ?: return false
                MomoKitConversationActivity.start(
                    context,
                    core.conversationType,
                    core.targetId,
                    core.conversationTitle
                )
                return true
            }

            override fun onConversationLongClick(context: Context, view: View, conversation: BaseUiConversation): Boolean {
                return false
            }

            override fun onConversationPortraitClick(
                context: Context,
                conversationType: Conversation.ConversationType,
                targetId: String
            ): Boolean {
                // A portrait click carries no conversation title, so null is passed.
                MomoKitConversationActivity.start(context, conversationType, targetId, null)
                return true
            }

            override fun onConversationPortraitLongClick(
                context: Context,
                conversationType: Conversation.ConversationType,
                targetId: String
            ): Boolean {
                return false
            }
        })
        ConversationNativeMessageInterceptor.install()
    }

    /**
     * Wraps the default extension config and rewrites its plugin list for each conversation.
     * Classes whose name ends in ".FilePlugin" are dropped, ImagePlugin becomes
     * ConversationPhotoPlugin and SightPlugin becomes ConversationVideoPlugin. Other plugins keep
     * their order. For example, a default list [ImagePlugin, SightPlugin, FilePlugin, X] in a
     * private chat becomes [GiftPlugin, ConversationPhotoPlugin, ConversationVideoPlugin, X].
     */
    private fun disableFilePlugin() {
        val manager = RongExtensionManager.getInstance()
        val defaultConfig = DefaultExtensionConfig()
        manager.setExtensionConfig(object : IExtensionConfig {
            override fun getPluginModules(
                type: Conversation.ConversationType,
                targetId: String
            ): List<IPluginModule> {
                // A null default list is treated as empty, so a private chat then shows only
                // GiftPlugin.
                val original: List<IPluginModule> =
                    defaultConfig.getPluginModules(type, targetId) ?: mutableListOf()
                val filtered = ArrayList<IPluginModule>(original.size)
                original.forEach { plugin ->
                    val className = plugin.javaClass.name
                    // Matching on the class-name suffix removes any class named FilePlugin,
                    // whatever its package.
                    if (!className.endsWith(".FilePlugin")) {
                        filtered.add(
                            when (plugin) {
                                is ImagePlugin -> ConversationPhotoPlugin()
                                is SightPlugin -> ConversationVideoPlugin()
                                else -> plugin
                            }
                        )
                    }
                }
                // GiftPlugin is inserted at index 0 so it comes first, and only in private
                // conversations.
                if (type == Conversation.ConversationType.PRIVATE) {
                    filtered.add(0, GiftPlugin())
                }
                return filtered
            }

            override fun getEmoticonTabs(
                type: Conversation.ConversationType,
                targetId: String
            ): Map<String, List<IEmoticonTab>> {
                // Emoticon tabs are passed through from the default config unchanged.
                return defaultConfig.getEmoticonTabs(type, targetId)
            }
        })
    }
}
