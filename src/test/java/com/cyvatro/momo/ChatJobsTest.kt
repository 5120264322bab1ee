/*
 * Tests private chat between two people through the app's chat activity, the IM library and the
 * local server, where seeded accounts send and read on the other side. Most tests call enterMain
 * so IM is connected and the profile stored, then open a chat with openChat and wait for
 * ConversationSendContext, a shared static, to point at that chat. Messages are read from the chat
 * list's adapter, and what the other person received is fetched from the server's im/history
 * endpoint with their IM token. Every activity launched through start() is recorded in opened and
 * taken down newest first after the test, together with the static VIP dialog.
 */
package com.cyvatro.momo

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.conversation.ConversationSendContext
import com.cyvatro.momo.conversation.GiftMessage
import com.cyvatro.momo.conversation.PickupMessage
import com.cyvatro.momo.ui.activity.MainActivity
import com.cyvatro.momo.ui.activity.MomoKitConversationActivity
import com.cyvatro.momo.ui.activity.MyChatGroupActivity
import com.cyvatro.momo.ui.activity.RenwuDetailActivity
import com.cyvatro.momo.utils.InAppMessageNotifier
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.cyvatro.momo.utils.VipDialog
import com.google.gson.Gson
import io.rong.imkit.IMCenter
import io.rong.imkit.R as KitR
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.BaseAdapter
import io.rong.imlib.ImEngine
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.HQVoiceMessage
import io.rong.message.TextMessage
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/** Private chat with a real user (J20-J25); seeded accounts on the server play the other person. */
class ChatJobsTest : AppTestBase() {
    private val her = "20000003"      // 月光少女: free chat, always open
    private val locked = "20000001"   // 晚风姑娘: 10 coins a message, locked until unlocked or she writes first
    /**
     * The account that enterMain signs in; me is derived from it, so tests that sign in by hand
     * use it too.
     */
    private val phone = "13800000009"
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Controllers launched through start(), kept so closePages can take each one down.
     */
    private val opened = ArrayList<ActivityController<*>>()

    @Before
    fun freshPrefs() {
        // App-wide state that pages of earlier tests (any class) may have left behind.
        SharedPreferencesUtils.getInstence().clear()
        // The VIP dialog is held in a static, so one left from an earlier test would still count
        // as showing.
        VipDialog.dismissShowingDialog()
        InAppMessageNotifier.setConversationListVisible(false)
    }

    /** Closes what the test opened, so no page of it is left listening to IM or holding a dialog. */
    @After
    fun closePages() {
        VipDialog.dismissShowingDialog()
        // Newest first, as a back stack would unwind; the state is read once, and each step runs
        // only if the activity had reached that state, so destroyed pages are not moved again.
        for (c in opened.asReversed()) {
            val state = (c.get() as ComponentActivity).lifecycle.currentState
            if (state.isAtLeast(Lifecycle.State.RESUMED)) c.pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) c.stop()
            if (state.isAtLeast(Lifecycle.State.CREATED)) c.destroy()
        }
        // One idle round of the main looper runs whatever the teardown posted.
        waitUntil { true }
    }

    private fun <T : Activity> start(cls: Class<T>, intent: Intent?) = launch(cls, intent).also { opened.add(it) }

    /** Signs in and opens Main, which starts IM with the config's key, stores the profile and connects. */
    private fun enterMain(): ActivityController<MainActivity> {
        signIn(phone)
        val main = start(MainActivity::class.java, null)
        // Both are needed: later steps send over IM and read the stored profile.
        waitUntil("IM connected") { ImEngine.get().userId != null && SharedPreferencesUtils.getInstence().user != null }
        return main
    }

    private val me get() = server.uuidOf(phone)

    /**
     * The extras the chat activity reads to pick its conversation.
     */
    private fun chatIntent(uuid: String) = Intent(app, MomoKitConversationActivity::class.java)
        .putExtra("targetId", uuid).putExtra("conversationType", Conversation.ConversationType.PRIVATE)

    private fun openChat(uuid: String, ready: Boolean = true): ActivityController<MomoKitConversationActivity> =
        start(MomoKitConversationActivity::class.java, chatIntent(uuid)).also {
            // ready=false is for chats that never get ready because a dialog blocks them;
            // otherwise the shared context must be ready and aimed at this uuid, not at a chat
            // opened earlier.
            waitUntil("chat meta") { !ready || ConversationSendContext.isReady() && ConversationSendContext.targetId == uuid }
        }

    private fun list(a: Activity) = a.findViewById<RecyclerView>(KitR.id.rc_message_list)

    @Suppress("UNCHECKED_CAST")
    private fun rows(a: Activity): List<Message> = (list(a).adapter as BaseAdapter<UiMessage>).data.map { it.message }

    /**
     * Null for any message that is not plain text.
     */
    private fun text(m: Message) = (m.content as? TextMessage)?.content

    private fun type(chat: Activity, text: String) {
        chat.findViewById<EditText>(KitR.id.rc_edit_text).setText(text)
        chat.findViewById<View>(KitR.id.input_panel_send_btn).performClick()
    }

    /** The row view at [pos], after laying the list out as a screen would. */
    private fun item(rv: RecyclerView, pos: Int): View {
        // Exact 1080 by 1920 with an idle round after, so the holder exists; the !! fails when
        // [pos] lies below the screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        waitUntil { true }
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun pluginResult(chat: Activity, index: Int, result: Intent) {
        // Tests use plugin index 0 for gifts, 1 for images and 2 for video; the plugin starts an
        // activity for result, which is answered here with [result].
        chat.findViewById<GridView>(KitR.id.rc_plugin_board).performItemClick(null, index, index.toLong())
        shadowOf(chat).receiveResult(shadowOf(chat).nextStartedActivityForResult.intent, Activity.RESULT_OK, result)
    }

    /**
     * Filled with a repeating byte pattern; only the size matters to the checks.
     */
    private fun file(name: String, size: Int) = File(app.cacheDir, name).apply { writeBytes(ByteArray(size) { it.toByte() }) }

    /** A small real PNG, as a picked photo. */
    private fun photo() = File(app.cacheDir, "photo.png").apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * The extras a recorded clip comes back with: its path and length in seconds.
     */
    private fun sight(f: File, seconds: Int) = Intent().putExtra("recordSightUrl", f.path).putExtra("recordSightTime", seconds)

    /**
     * Null when the newest dialog has been dismissed.
     */
    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** What the other person's IM holds of the conversation (their own relay view), oldest first. */
    private fun peerSees(peer: String, other: String): List<JSONObject> {
        // The peer's IM token comes from their own profile, read with the server's token for them.
        val rong = api.getProfile(server.tokenFor(peer)).blockingFirst().data!!.rongToken
        val body = JSONObject().put("token", rong).put("peer", other).put("count", 50).toString()
        val reply = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "im/history")
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()
        val msgs = JSONObject(reply).getJSONArray("messages")
        // Walks the array from its end, turning the server's order around into the oldest-first
        // order callers expect.
        return (msgs.length() - 1 downTo 0).map { msgs.getJSONObject(it) }
    }

    /**
     * The type sits in the message's extra JSON; a missing extra or key gives 0.
     */
    private fun msgType(m: JSONObject) = JSONObject(m.optString("extra", "{}")).optInt("msgType")

    private fun profile(uuid: String, nickname: String): RenwuDetailActivity =
        start(RenwuDetailActivity::class.java, Intent(app, RenwuDetailActivity::class.java).putExtra("uuid", uuid)).get().also { p ->
            waitUntil("profile of $nickname") { p.findViewById<TextView>(R.id.name).text.toString() == nickname }
        }

    @Test
    fun j20_chatButtonUnlocksALockedPairThenOpensTheChat() {
        signIn(phone)
        val page = profile(locked, "晚风姑娘")
        // The chat button on a locked user's profile opens the unlock dialog instead of the chat.
        page.findViewById<View>(R.id.liaotian).performClick()
        waitUntil("unlock dialog") { dialog()?.findViewById<View>(R.id.btn_unlock_chat) != null }
        val unlock = dialog()!!
        unlock.findViewById<View>(R.id.btn_unlock_chat).performClick()
        // With no coins the unlock is refused and the recharge dialog takes over.
        waitUntil("recharge asked") { dialog() is VipDialog }
        assertEquals("充值提醒", dialog()!!.findViewById<TextView>(R.id.title).text.toString())
        // 30 coins exactly covers the unlock, leaving 0 as checked below.
        server.addCoins(me, 30)
        unlock.findViewById<View>(R.id.btn_unlock_chat).performClick()
        // peek keeps the intent, so nextStarted below can still consume it.
        waitUntil("chat started") { shadowOf(page).peekNextStartedActivity() != null }
        val started = nextStarted(page)!!
        assertEquals(MomoKitConversationActivity::class.java.name, started.component?.className)
        assertEquals(locked, started.getStringExtra("targetId"))
        assertEquals(0, server.coins(me))
    }

    @Test
    fun unverifiedWomanWithAChatPriceIsAskedToVerifyFirst() {
        signIn("13900000002") // 樱桃小姐: a woman who charges 5 coins a message, face not verified
        // Not ready, since the verification dialog comes up instead of a usable chat.
        openChat("20000004", ready = false)
        waitUntil("verification asked") { dialog()?.findViewById<View>(R.id.btn_go_auth) != null }
    }

    @Test
    fun chatButtonHiddenForSameGenderAndOwnProfile() {
        val token = signIn("13900000002") // 樱桃小姐, a woman
        // Storing her profile tells the app her gender, which decides the button.
        SharedPreferencesUtils.getInstence().putUser(Gson().toJson(api.getProfile(token).blockingFirst().data))
        fun chatShown(uuid: String, nickname: String) = profile(uuid, nickname).findViewById<View>(R.id.liaotian).visibility == View.VISIBLE
        // Both are women, so the button is hidden; on her own profile it is hidden too, and on a
        // man's it shows.
        assertFalse(chatShown(locked, "晚风姑娘"))
        assertFalse(chatShown("20000002", "樱桃小姐"))
        assertTrue(chatShown("20000004", "远山行者"))
    }

    @Test
    fun j21_typedQuickImageVideoAndVoiceGoOutThroughSendMessage() {
        enterMain()
        // Her VIP status is what makes the badge show in the chat header.
        server.setVip(her, 1, 30)
        val chat = openChat(her).get()
        // Her VIP badge shows in the header, not over the messages.
        val badge = chat.findViewById<View>(R.id.vip_mask)
        waitUntil("VIP badge") { badge.visibility == View.VISIBLE }
        // Lays the whole window out so badge and list have real positions to compare.
        chat.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        assertFalse(Rect.intersects(box(badge), box(list(chat))))
        type(chat, "hello")
        // Row 0 of the quick messages is sent as the second text.
        item(chat.findViewById(R.id.rv_quick_messages), 0).performClick()
        pluginResult(chat, 1, Intent().setData(Uri.fromFile(photo())))
        pluginResult(chat, 2, sight(file("clip.mp4", 4096), 3))
        val voice = HQVoiceMessage.obtain(Uri.fromFile(file("voice.m4a", 2048)), 2)
        // The voice note is sent through the IM kit directly, as the recorder would.
        IMCenter.getInstance().sendMediaMessage(Message.obtain(her, Conversation.ConversationType.PRIVATE, voice), null, null, null)
        // Media uploads take longer, so this waits up to 15 seconds for all five rows to be sent.
        waitUntil("five sent", 15000) { rows(chat).size == 5 && rows(chat).all { it.sentStatus == Message.SentStatus.SENT } }
        assertEquals(listOf("hello", "你好呀，很高兴认识你"), rows(chat).take(2).map { text(it) })
        val got = peerSees(her, me)
        // One type per send, in send order; the typed line and the quick message share type 1.
        assertEquals(listOf(1, 1, 2, 3, 5), got.map { msgType(it) })
        // The image reached the peer as a file URL on the server, so it was uploaded first.
        assertTrue(JSONObject(got[2].getString("content")).getString("imageUri").startsWith(server.baseUrl() + "files/"))
    }

    @Test
    fun closingAChatOpenedOnTopKeepsTheOneBelowUpdated() {
        enterMain()
        // Replays Android's order for opening a second chat on top and then going back to the
        // first.
        val below = openChat(her)
        below.pause()
        val top = openChat("20000004")
        below.stop()
        top.pause()
        below.restart().resume()
        top.stop().destroy()
        // Sent from the chat that came back to front, which must still be the one updated.
        type(below.get(), "hi")
        // The send's side effect reaches the page after a posted delay.
        waitUntil("intimacy shown") {
            // runToEndOfTasks also runs delayed tasks, which a plain idle would leave waiting.
            shadowOf(Looper.getMainLooper()).runToEndOfTasks()
            below.get().findViewById<TextView>(R.id.tv_qinmidu).text.toString() == "亲密度:1"
        }
    }

    @Test
    fun videoOverAMinuteOrOverTheSizeCapIsNotSent() {
        enterMain()
        val chat = openChat(her).get()
        val long = file("long.mp4", 4096)
        // The file reports 61000 ms, just over the one-minute limit.
        ShadowMediaMetadataRetriever.addMetadata(long.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "61000")
        pluginResult(chat, 2, sight(long, 61))
        waitUntil("long one failed") { rows(chat).singleOrNull()?.sentStatus == Message.SentStatus.FAILED }
        assertEquals("视频时长不能超过1分钟", lastToast())
        // 26 MiB, over the size cap; the failure takes longer, so the wait is 20 seconds.
        pluginResult(chat, 2, sight(file("big.mov", 26 * 1024 * 1024), 20))
        waitUntil("big one failed", 20000) { rows(chat).size == 2 && rows(chat).all { it.sentStatus == Message.SentStatus.FAILED } }
        assertTrue(lastToast()!!.startsWith("视频文件过大"))
        // Neither video reached the peer.
        assertTrue(peerSees(her, me).isEmpty())
    }

    @Test
    fun failedRowRetriesFromItsWarningIcon() {
        val token = signIn(phone)
        server.addCoins(me, 30)
        // Unlocking with the API spends all 30 coins, so the first message below fails for lack of
        // the 10 it costs.
        api.unlockChat(token, mapOf("businessId" to server.userIdOf(locked), "businessType" to 1)).blockingFirst()
        enterMain()
        val chat = openChat(locked).get()
        type(chat, "hi")
        waitUntil("failed") { rows(chat).singleOrNull()?.sentStatus == Message.SentStatus.FAILED }
        assertTrue(dialog() is VipDialog)
        val warning = item(list(chat), 0).findViewById<View>(KitR.id.rc_warning)
        assertEquals(View.VISIBLE, warning.visibility)
        // 10 coins cover one message, so the retry sends and leaves 0.
        server.addCoins(me, 10)
        warning.performClick()
        waitUntil("sent on retry") { rows(chat).single().sentStatus == Message.SentStatus.SENT }
        assertEquals(0, server.coins(me))
        assertEquals(listOf("hi"), peerSees(locked, me).map { JSONObject(it.getString("content")).getString("content") })
    }

    @Test
    fun lockedChatAsksToUnlockAndSendsNothingMeanwhile() {
        enterMain()
        val chat = openChat(locked).get()
        waitUntil("unlock dialog") { dialog()?.findViewById<View>(R.id.btn_unlock_chat) != null }
        val unlock = dialog()!!
        // A quick message sends nothing while locked and adds no row.
        item(chat.findViewById(R.id.rv_quick_messages), 0).performClick()
        assertTrue(rows(chat).isEmpty())
        type(chat, "let me in")
        // A typed message does add a row, marked failed.
        waitUntil("refused") { rows(chat).singleOrNull()?.sentStatus == Message.SentStatus.FAILED }
        assertEquals("请先解锁聊天", lastToast())
        server.addCoins(me, 30)
        unlock.findViewById<View>(R.id.btn_unlock_chat).performClick()
        waitUntil("unlocked") { !unlock.isShowing && chat.isChatUnlocked() }
        // Unlocking sends none of the earlier attempts after the fact.
        assertTrue(peerSees(locked, me).isEmpty())
    }

    @Test
    fun ownEchoBecomesTheSentRowAndAnotherDevicesMessageIsShown() {
        enterMain()
        val chat = openChat(her).get()
        type(chat, "hello")
        waitUntil("sent") { rows(chat).singleOrNull()?.sentStatus == Message.SentStatus.SENT }
        // Pulls the server's echo of this send, which must become the same row rather than a
        // second one.
        RongIMClient.getInstance().pullNow()
        // A message from this account on another device, which shows as a sent row.
        server.sendAs(me, her, 1, mapOf("content" to "from my other phone"))
        RongIMClient.getInstance().pullNow()
        waitUntil("other device's row") { rows(chat).size == 2 }
        assertEquals(listOf("hello", "from my other phone"), rows(chat).map { text(it) })
        assertTrue(rows(chat).all { it.messageDirection == Message.MessageDirection.SEND && it.sentStatus == Message.SentStatus.SENT })
        // The IM store also holds exactly two messages.
        assertEquals(2, ImEngine.get().conversationMessages(Conversation.ConversationType.PRIVATE, her).size)
    }

    @Test
    fun sendContextFollowsTheChatInFrontAcrossTwoChats() {
        enterMain()
        val a = openChat(her)
        a.pause().stop()
        val b = openChat(locked, ready = false)
        // Back from B as Android orders it: B pauses, A comes to front, then B stops and is destroyed.
        b.pause()
        a.restart().resume()
        b.stop().destroy()
        // The shared context must point back at A after B is gone.
        waitUntil("A ready again") { ConversationSendContext.isReady() && ConversationSendContext.targetId == her }
        type(a.get(), "still here")
        waitUntil("sent") { rows(a.get()).singleOrNull()?.sentStatus == Message.SentStatus.SENT }
        assertEquals(listOf(1), peerSees(her, me).map { msgType(it) })
    }

    @Test
    fun j22_giftFromThePanelIsPaidShownOnceAndAnimated() {
        enterMain()
        server.addCoins(me, 100)
        val chat = openChat(her).get()
        // The balance of 100 must show before sending.
        val sheet = openGiftPanel(chat, "100")
        sheet.findViewById<View>(R.id.btn_send_gift).performClick()
        waitUntil("gift row") { rows(chat).any { it.content is GiftMessage } }
        assertEquals("玫瑰", dialog()!!.findViewById<TextView>(R.id.tv_gift_title).text.toString())
        // 100 less the gift's 10 coins leaves 90.
        assertEquals(90, server.coins(me))
        // Pulling the echo must not add a second gift row.
        RongIMClient.getInstance().pullNow()
        waitUntil { true }
        assertEquals(Message.SentStatus.SENT, rows(chat).single().sentStatus)
        assertEquals(listOf(8), peerSees(her, me).map { msgType(it) })
    }

    @Test
    fun giftWithAShortBalanceOpensRecharge() {
        enterMain()
        val chat = openChat(her).get()
        // With a 0 balance the send asks for coins.
        openGiftPanel(chat, "0").findViewById<View>(R.id.btn_send_gift).performClick()
        waitUntil("recharge asked") { dialog() is VipDialog }
        dialog()!!.findViewById<View>(R.id.fl_vip_dialog_confirm).performClick()
        assertEquals("com.cyvatro.momo.ui.activity.BuyCoinActivity", nextStarted(chat)?.component?.className)
        assertTrue(rows(chat).isEmpty())
    }

    private fun openGiftPanel(chat: Activity, balance: String): Dialog {
        // Plugin index 0 opens the gift sheet.
        chat.findViewById<GridView>(KitR.id.rc_plugin_board).performItemClick(null, 0, 0L)
        val sheet = dialog()!!
        // Both the gift list footer and the server balance must be loaded before a send.
        waitUntil("gift list and balance") {
            sheet.findViewById<View>(R.id.layout_footer).visibility == View.VISIBLE &&
                sheet.findViewById<TextView>(R.id.tv_coin_balance).text.toString() == balance
        }
        return sheet
    }

    @Test
    fun j23_peerMessagesAreDrawnByTheAppProviders() {
        signIn(phone)
        // Sent before Main opens, so it comes back as history rather than live.
        server.sendAs(her, me, 1, mapOf("content" to "昨天的消息"))
        enterMain()
        val chat = openChat(her).get()
        waitUntil("history") { rows(chat).map { text(it) } == listOf("昨天的消息") }
        server.sendAs(her, me, 1, mapOf("content" to "在吗"))
        // A text, a gift and a greeting, each drawn by a different row provider.
        server.sendAs(her, me, 8, mapOf("giftId" to 2))
        server.sendAs(her, me, 4, mapOf("content" to "[搭讪]你好呀"))
        RongIMClient.getInstance().pullNow()
        waitUntil("three more rows") { rows(chat).size == 4 }
        val r = rows(chat)
        assertTrue(r.all { it.messageDirection == Message.MessageDirection.RECEIVE })
        // Rows are laid out to read what the providers drew.
        assertEquals("在吗", item(list(chat), 1).findViewById<TextView>(KitR.id.rc_text).text.toString())
        assertTrue(r[2].content is GiftMessage)
        assertEquals(View.VISIBLE, item(list(chat), 2).findViewWithTag<View>("conversation_gift_tag").visibility)
        assertTrue(r[3].content is PickupMessage)
        val greeting = item(list(chat), 3)
        assertEquals("你好呀", greeting.findViewById<TextView>(KitR.id.rc_text).text.toString())
        assertEquals(View.VISIBLE, greeting.findViewWithTag<View>("conversation_dashan_tag").visibility)
    }

    @Test
    fun j23_bannerOnAnotherScreenOpensTheChat() {
        val main = enterMain().get()
        server.sendAs(her, me, 1, mapOf("content" to "在吗"))
        RongIMClient.getInstance().pullNow()
        waitUntil("banner") {
            main.window.decorView.findViewById<View>(R.id.in_app_message_banner_root)
                ?.findViewById<TextView>(R.id.tv_title)?.text?.toString() == "月光少女"
        }
        // Clicking the banner's content, not its root, opens the chat.
        main.window.decorView.findViewById<View>(R.id.ll_banner_content).performClick()
        waitUntil("chat started") { shadowOf(main).peekNextStartedActivity()?.component?.className == MomoKitConversationActivity::class.java.name }
        assertEquals(her, nextStarted(main)!!.getStringExtra("targetId"))
    }

    @Test
    fun j24_messagesTabListsChatsWithUnreadAndOpensOne() {
        signIn(phone)
        server.sendAs(her, me, 1, mapOf("content" to "第一条"))
        server.sendAs(her, me, 1, mapOf("content" to "第二条"))
        val controller = enterMain()
        val main = controller.get()
        main.findViewById<View>(R.id.ll_xiaoxi).performClick()
        // The two earlier messages show as 2 unread.
        waitUntil("row") { found(main.window.decorView, R.id.tv_unread).any { it.isShown && it.text.toString() == "2" } }
        val row = found(main.window.decorView, R.id.tv_unread).first { it.isShown }.parent as View
        // Climbs to the view that is a direct child of the list, which is the clickable row.
        val rowRoot = generateSequence(row) { it.parent as? View }.first { it.parent is RecyclerView }
        assertEquals("第二条", rowRoot.findViewById<TextView>(R.id.content).text.toString())
        waitUntil("name") { rowRoot.findViewById<TextView>(R.id.name).text.toString() == "月光少女" }
        rowRoot.performClick()
        waitUntil("chat started") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(her, nextStarted(main)!!.getStringExtra("targetId"))
        // Opening the chat marks both messages read.
        assertEquals(0, ImEngine.get().totalUnread())
    }

    /**
     * Depth-first, keeping every TextView with [id], parent before children.
     */
    private fun found(v: View, id: Int): List<TextView> =
        (if (v.id == id && v is TextView) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { found(g.getChildAt(it), id) } } ?: emptyList())

    @Test
    fun j25_chatGroupListsFriendsFollowingFansAndActsFromTheRowMenu() {
        val token = signIn(phone)
        // VIP, so the fans tab shows without blur.
        server.setVip(me, 1, 30)
        // The locked user follows this account, which makes her a fan.
        api.follow(server.tokenFor(locked), mapOf("businessType" to 1, "businessId" to server.userIdOf(phone))).blockingFirst()
        server.sendAs(her, me, 1, mapOf("content" to "hi"))
        val page = start(MyChatGroupActivity::class.java, Intent(app, MyChatGroupActivity::class.java)
            .putExtra(MyChatGroupActivity.EXTRA_DEFAULT_TAB, MyChatGroupActivity.TAB_FANS)).get()
        val fans = page.findViewById<RecyclerView>(R.id.recyclerview3)
        waitUntil("fans") { fans.adapter!!.itemCount == 1 }
        assertEquals(View.GONE, page.findViewById<View>(R.id.blur_overlay_fans).visibility)
        item(fans, 0).findViewById<View>(R.id.more).performClick()
        // Following back from the row menu.
        choose("关注")
        waitUntil("followed back") { lastToast() == "关注成功" }
        // A tab tap is ignored while a list is loading (the fans list reloads after the follow), so it is tapped until it takes.
        val following = page.findViewById<RecyclerView>(R.id.recyclerview2)
        waitUntil("following") { tab(page, "关注").performClick(); following.adapter!!.itemCount == 1 }
        assertEquals("晚风姑娘", item(following, 0).findViewById<TextView>(R.id.name).text.toString())
        val friends = page.findViewById<RecyclerView>(R.id.recyclerview)
        waitUntil("friends") { tab(page, "好友").performClick(); friends.adapter!!.itemCount == 1 }
        item(friends, 0).findViewById<View>(R.id.more).performClick()
        choose("屏蔽")
        // The friends tab lists her, and blocking from its row menu puts her uuid on the server's
        // block list.
        waitUntil("blocked") { api.getUserBlockList(token, mapOf("page" to 1, "pageSize" to 10)).blockingFirst().data!!.map { it.uuid } == listOf(her) }
    }

    @Test
    fun fansStayBlurredBehindTheVipCode() {
        signIn(phone)
        // Without VIP the fan row is blurred and the VIP dialog shows.
        api.follow(server.tokenFor(locked), mapOf("businessType" to 1, "businessId" to server.userIdOf(phone))).blockingFirst()
        val page = start(MyChatGroupActivity::class.java, Intent(app, MyChatGroupActivity::class.java)
            .putExtra(MyChatGroupActivity.EXTRA_DEFAULT_TAB, MyChatGroupActivity.TAB_FANS)).get()
        waitUntil("blurred fans") {
            page.findViewById<RecyclerView>(R.id.recyclerview3).adapter!!.itemCount == 1 &&
                page.findViewById<View>(R.id.blur_overlay_fans).visibility == View.VISIBLE
        }
        assertTrue(dialog() is VipDialog)
    }

    /** The tab of the chat group page that reads [label]. */
    private fun tab(page: Activity, label: String): View = listOf(R.id.rl_tuijian, R.id.rl_fujin, R.id.rl_xinren)
        .map { page.findViewById<ViewGroup>(it) }.single { g -> (0 until g.childCount).any { (g.getChildAt(it) as? TextView)?.text == label } }

    /** Picks [label] in the row menu (SingleChoicePopupWindow2). */
    private fun choose(label: String) {
        // Reads the menu list from the latest popup window.
        val menu = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recyclerview)
        // Lays out each row until the one reading [label] is found; fails if none does.
        val pos = (0 until menu.adapter!!.itemCount).first { item(menu, it).findViewById<TextView>(R.id.text).text == label }
        item(menu, pos).findViewById<View>(R.id.text).performClick()
    }

}
