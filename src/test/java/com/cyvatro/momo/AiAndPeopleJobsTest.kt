/*
 * Drives the app's AI-character and other-user screens under Robolectric against the local server
 * that AppTestBase starts. It checks both what the screens show and what the server kept, reading
 * the server through the same API interface the app uses. Each test signs in, launches an activity
 * with an Intent, clicks views directly and polls with waitUntil, because answers arrive on IO
 * threads and are posted to the main looper. Rows are read by laying RecyclerViews out at a fixed
 * size, and popups and dialogs are found by walking every window the window manager holds.
 * Preferences are cleared before each test and the static VIP dialog is dismissed after it, so no
 * stored user, mode or dialog carries over.
 */
package com.cyvatro.momo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.cyvatro.momo.bean.request.ChatRoomRequest
import com.cyvatro.momo.bean.request.GetChartsRequest
import com.cyvatro.momo.bean.request.GetMessageRequres
import com.cyvatro.momo.bean.request.MessageRequest
import com.cyvatro.momo.ui.activity.AIDetailActivity
import com.cyvatro.momo.ui.activity.BuyCoinActivity
import com.cyvatro.momo.ui.activity.MainActivity
import com.cyvatro.momo.ui.activity.MessageActivity
import com.cyvatro.momo.ui.activity.MyRoleActivity
import com.cyvatro.momo.ui.activity.RenwuDetailActivity
import com.cyvatro.momo.ui.activity.SearchAIActivity
import com.cyvatro.momo.ui.activity.SetBackgroundActivity
import com.cyvatro.momo.ui.activity.UserReportActivity
import com.cyvatro.momo.ui.activity.VipActivity
import com.cyvatro.momo.ui.adapter.MessageAdapter
import com.cyvatro.momo.ui.fragment.AIFragment
import com.cyvatro.momo.ui.fragment.AiChildFragment
import com.cyvatro.momo.ui.fragment.AiConversationListFragemnt
import com.cyvatro.momo.ui.fragment.ConversationListFragment
import com.cyvatro.momo.ui.fragment.TuijianFragment
import com.cyvatro.momo.ui.fragment.WodeFragment
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.cyvatro.momo.utils.VipDialog
import com.google.gson.Gson
import io.rong.imlib.ImEngine
import io.rong.imlib.RongIMClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration

/** AI characters (J10-J16) and people (J17-J19), each from the screen that offers it. */
class AiAndPeopleJobsTest : AppTestBase() {
    /**
     * A getter, so every use reads the application of the test now running rather than one
     * captured when the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Re-fetched on each use, like app; the tests read and write the same preferences the app
     * itself uses.
     */
    private val prefs get() = SharedPreferencesUtils.getInstence()

    @Before
    fun freshPrefs() = prefs.clear()

    /** The app keeps the showing VIP dialog in a static; it must not outlive this test's window. */
    @After
    fun closeVipDialog() = VipDialog.dismissShowingDialog()

    /** Lets the main looper's clock run, for smooth page changes and posted work. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** The laid-out rows of [list]. */
    private fun rowViews(list: RecyclerView): List<View> {
        // Width is exactly 1080 and height at most 5000, so the list lays out rows until 5000
        // pixels are filled; rows below that are never created and never returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // Only laid-out children are returned, in screen order, which equals adapter order while
        // the list is unscrolled.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Every row must hold a TextView with [id]; a row without one makes this throw instead of
     * being skipped.
     */
    private fun rows(list: RecyclerView, id: Int): List<String> = rowViews(list).map { it.findViewById<TextView>(id).text.toString() }

    /**
     * Depth-first with the parent before its children, so each view's descendants follow it in the
     * result.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The shown views that read [text], in any window (dialogs and popups included). */
    private fun shown(text: String) = WindowManagerGlobal.getInstance().windowViews.flatMap { views(it) }
        .filter { it is TextView && it.text.toString() == text && it.isShown }

    /** Clicks the newest shown text [text], once it is on screen. */
    private fun tap(text: String) {
        // Settling first lets dialogs and popups posted by the previous click attach their windows
        // before the search starts.
        settle()
        waitUntil("'$text' on screen") { shown(text).isNotEmpty() }
        // When several shown views read the same text, the last one found is the one clicked.
        shown(text).last().performClick()
    }

    /** Opens [profile]'s menu until it offers [label]: the app picks it from its own re-read of the block list. */
    private fun menuOffering(profile: Activity, label: String) = waitUntil("menu offering '$label'") {
        // Dismissing the previous popup keeps shown() from finding the label in a stale menu;
        // every round clicks the menu button again so the app re-reads the block list.
        shadowOf(app).latestPopupWindow?.dismiss()
        profile.findViewById<View>(R.id.gengduo).performClick()
        settle()
        shown(label).isNotEmpty()
    }

    /**
     * ShadowDialog remembers dismissed dialogs as well, so only one still showing counts; null
     * when none is.
     */
    private fun shownVipDialog(): VipDialog? = ShadowDialog.getShownDialogs().filterIsInstance<VipDialog>().lastOrNull { it.isShowing }

    /**
     * Null both when no VIP dialog shows and when its title view is missing, so asserts can
     * compare it to an expected title or to null.
     */
    private fun vipDialogTitle() = shownVipDialog()?.findViewById<TextView>(R.id.title)?.text?.toString()

    /**
     * Consumes the next started intent; if none was started the class name check fails first, so
     * the !! below is only reached on a match.
     */
    private fun started(activity: Activity, cls: Class<*>): Intent {
        val next = nextStarted(activity)
        assertEquals(cls.name, next?.component?.className)
        return next!!
    }

    /**
     * The resource id Robolectric recorded when the drawable was created, which lets icon swaps be
     * checked without comparing bitmaps.
     */
    private fun drawableRes(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /**
     * Must use the same phone as signIn's default, or the server would look up a different
     * account.
     */
    private fun me() = server.uuidOf("13800000001")

    /**
     * setup() takes the activity through create, start and resume, so the returned activity is
     * already in front.
     */
    private fun <T : Activity> open(cls: Class<T>, extras: Intent.() -> Unit): T = launch(cls, Intent(app, cls).apply(extras)).get()

    private fun aiDetail(id: Int) = open(AIDetailActivity::class.java) { putExtra("id", id) }

    private fun profileOf(uuid: String) = open(RenwuDetailActivity::class.java) { putExtra("uuid", uuid) }

    private fun chatWith(id: Int) = open(MessageActivity::class.java) { putExtra("personId", id) }

    private fun sendToAi(token: String, id: Int, text: String) =
        api.sendMessage(token, MessageRequest().apply { toUserId = id; messageContent = text }).blockingFirst()

    /**
     * Reads the adapter's data rather than row views, so messages count even when they are not
     * laid out.
     */
    private fun chatRows(chat: Activity) = (chat.findViewById<RecyclerView>(R.id.recycleview).adapter as MessageAdapter).data.map { it.payload }

    /**
     * single() fails when the fragment is missing or present twice, which makes a wrong tab show
     * up at once.
     */
    private inline fun <reified T> fragment(main: MainActivity): T = main.supportFragmentManager.fragments.filterIsInstance<T>().single()

    /** The list of recommendation scene [index] (0 推荐, 1 附近, 2 新人) in TuijianFragment's pager. */
    private fun sceneList(tj: TuijianFragment, index: Int): RecyclerView {
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child; a scene's
        // holder is null until that page is bound, so callers switch tab and settle before asking
        // for scenes 1 and 2.
        val pages = tj.requireView().findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as RecyclerView
        val page = pages.findViewHolderForAdapterPosition(index)!!.itemView as ViewGroup
        // Follows the page layout's nesting: the list is the first child of the page root's first
        // child.
        return (page.getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView
    }

    // ---- J10-J16: AI characters ----

    @Test
    fun j10AiTabBrowsesCategoriesAndGatesLockedChats() {
        signIn()
        val main = launch(MainActivity::class.java).get()
        // The bottom-bar item that brings up AIFragment.
        main.findViewById<View>(R.id.ll_juchang).performClick()
        val ai = fragment<AIFragment>(main)
        val tabs = ai.requireView().findViewById<RecyclerView>(R.id.ai_recycleview)
        // Four categories; the cards checked below belong to category 0, which lists every
        // character.
        waitUntil("categories") { tabs.adapter!!.itemCount == 4 }
        assertEquals(listOf("全部", "恋爱", "治愈", "冒险"), rows(tabs, R.id.id_text))
        // Looks a child page up by its tyep field; the result stays null until the pager has
        // created that category's page.
        fun page(cat: Int) = ai.childFragmentManager.fragments.filterIsInstance<AiChildFragment>().firstOrNull { it.tyep == cat }
        waitUntil("all characters") { page(0)?.list?.size == 4 }
        val all = page(0)!!
        val cards = all.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        assertEquals(listOf("林夏", "陆沉", "小满", "凯"), rows(cards, R.id.name))

        // Pull to refresh reloads page 1 in place; scrolling to the bottom asks for page 2 (empty here).
        val refresh = all.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The listener is taken by reflection from SwipeRefreshLayout's private field because no
        // swipe gesture is played; after the reload page 1 still holds the same four cards.
        waitUntil("refreshed") { !all.isload }
        assertEquals(4, all.list.size)
        val scroll = all.requireView().findViewById<NestedScrollView>(R.id.scroll_view)
        // A 50-pixel viewport makes the content taller than the scroll view, so scrolling to the
        // child's height reaches the bottom and fires the load-more check.
        scroll.layout(0, 0, 1080, 50)
        scroll.scrollTo(0, scroll.getChildAt(0).height)
        // A page number above 1 proves the next page was asked for; the server has none, so the
        // list keeps its four cards.
        waitUntil("next page asked") { all.page > 1 && !all.isload }
        assertEquals(4, all.list.size)

        // Day/night switch is kept in prefs and reaches the cards.
        val wasDay = prefs.isAiPageDayMode()
        ai.requireView().findViewById<View>(R.id.iv_switch).performClick()
        // The new mode must reach both the stored preference and the card adapter straight away,
        // without a reload.
        assertEquals(!wasDay, prefs.isAiPageDayMode())
        assertEquals(!wasDay, all.adapter.isDayMode)

        // A free character opens the chat at once.
        rowViews(cards)[0].findViewById<View>(R.id.go_talk).performClick()
        // The first card is character 1001, which needs no VIP.
        assertEquals(1001, started(main, MessageActivity::class.java).getIntExtra("personId", 0))

        // 治愈's 小满 needs VIP: the upgrade dialog shows and no chat opens.
        rowViews(tabs)[2].findViewById<View>(R.id.ll_root).performClick()
        // Clicking the third tab moves the pager to category 2; settling lets the smooth page
        // change finish so that page gets created.
        settle()
        waitUntil("治愈 cards") { page(2)?.list?.map { it.name } == listOf("小满") }
        rowViews(page(2)!!.requireView().findViewById(R.id.recyclerview))[0].findViewById<View>(R.id.go_talk).performClick()
        assertEquals("升级提醒", vipDialogTitle())
        // Nothing was started, so the gate stopped the chat before any navigation.
        assertNull(nextStarted(main))
    }

    @Test
    fun j11SearchFindsCharactersByName() {
        signIn()
        val main = launch(MainActivity::class.java).get()
        fragment<AIFragment>(main).requireView().findViewById<View>(R.id.search).performClick()
        val search = launch(SearchAIActivity::class.java, started(main, SearchAIActivity::class.java)).get()
        val box = search.findViewById<EditText>(R.id.search)
        val results = search.findViewById<RecyclerView>(R.id.recycleview)
        // Searching with an empty box returns all four characters.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil("empty search lists all") { results.adapter!!.itemCount == 4 }
        // Spaces around a name that matches nothing; the search must come back empty rather than
        // listing everything.
        box.setText("  不存在 ")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil("no match") { results.adapter!!.itemCount == 0 }
        box.setText("小")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil("match") { results.adapter!!.itemCount == 1 }
        assertEquals(listOf("小满"), rows(results, R.id.name))
        // Clearing the box does not clear the results, so row 0 is still the single match,
        // character 1003.
        search.findViewById<View>(R.id.clean).performClick()
        assertEquals("", box.text.toString())
        rowViews(results)[0].performClick()
        assertEquals(1003, started(search, AIDetailActivity::class.java).getIntExtra("id", 0))
    }

    @Test
    fun j12AiProfileShowsLockedAlbumAndFollows() {
        val token = signIn()
        val detail = aiDetail(1001)
        val album = detail.findViewById<RecyclerView>(R.id.recyclerview)
        // Three album photos for character 1001.
        waitUntil("details") { album.adapter!!.itemCount == 3 }
        assertEquals("林夏", detail.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("喜欢看海的大学生，说话温柔。", detail.findViewById<TextView>(R.id.jieshao).text.toString())
        // Only the first photo is free; the lock icon shows on the other two.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), rowViews(album).map { it.findViewById<View>(R.id.lock).visibility })
        // Prices line up with the locks: 0 for the free photo, 20 and 50 for the locked ones.
        assertEquals(listOf("0", "20", "50"), rows(album, R.id.jinbi))

        // The server's follow list for this token, reduced to character ids, so each click is
        // checked on the server and not only on screen.
        fun followed() = api.getFollowChart(token, GetChartsRequest(0, 1, 10, "")).blockingFirst().data.map { it.characterId }
        val follow = detail.findViewById<View>(R.id.ll_guanzhu)
        follow.performClick()
        // The icon swap is the sign the follow call has answered; the server list is read only
        // after it.
        waitUntil("followed") { drawableRes(detail.findViewById(R.id.guanzhu)) == R.mipmap.guanzhu_icon }
        assertEquals(listOf(1001), followed())
        follow.performClick()
        waitUntil("unfollowed") { drawableRes(detail.findViewById(R.id.guanzhu)) == R.mipmap.weiguanzhu }
        assertEquals(emptyList<Int>(), followed())
    }

    @Test
    fun j13UnlockAlbumPhotoWithCoinsThenSetItAsChatBackground() {
        val token = signIn()
        val detail = aiDetail(1001)
        val album = detail.findViewById<RecyclerView>(R.id.recyclerview)
        waitUntil("album") { album.adapter!!.itemCount == 3 }
        // Row 1 is the 20-coin photo, which opens the set-background page in its locked state.
        rowViews(album)[1].performClick()
        val set = launch(SetBackgroundActivity::class.java, started(detail, SetBackgroundActivity::class.java)).get()
        val button = set.findViewById<TextView>(R.id.tv_unlock)
        assertEquals("解锁", button.text.toString())
        assertEquals("20", set.findViewById<TextView>(R.id.lock_count).text.toString())

        // No coins yet: the server refuses and the recharge dialog opens.
        set.findViewById<View>(R.id.unlock).performClick()
        // Unlocking first asks for confirmation.
        tap("确定")
        // With a zero balance the server refuses, the recharge dialog shows and the button still
        // reads unlock.
        waitUntil("recharge dialog") { vipDialogTitle() == "充值提醒" }
        assertEquals("解锁", button.text.toString())
        shownVipDialog()!!.dismiss()

        // 100 coins less the 20-coin price leaves 80, as checked below.
        server.addCoins(me(), 100)
        set.findViewById<View>(R.id.unlock).performClick()
        tap("确定")
        waitUntil("unlocked") { button.text.toString() == "设置背景" }
        assertEquals(80, server.coins(me()))

        // The same button now sets the background, closes this page and opens the chat with 1001.
        set.findViewById<View>(R.id.unlock).performClick()
        waitUntil("background set") { set.isFinishing }
        assertEquals(1001, started(set, MessageActivity::class.java).getIntExtra("personId", 0))
        val room = api.getChatRoom(token, ChatRoomRequest().apply { toUserId = 1001; chatScene = 1 }).blockingFirst().data
        // The chat room for 1001 now points its background at the unlocked photo's file on the
        // server.
        assertTrue(room.bgImageUrl!!.endsWith("files/ai_1001_p2.png"))
    }

    @Test
    fun j14AiChatShowsHistorySendsAndResets() {
        val token = signIn()
        // Sent through the API before the chat opens, so the history holds this line and its
        // reply, two rows.
        sendToAi(token, 1001, "早上好")
        val chat = chatWith(1001)
        waitUntil("history") { chatRows(chat).size == 2 }
        assertEquals(listOf("早上好", "(stand-in reply) You said: 早上好"), chatRows(chat))
        assertEquals("嗨，今天过得怎么样？", chat.findViewById<TextView>(R.id.des).text.toString())

        chat.findViewById<EditText>(R.id.edittext).setText("你好")
        chat.findViewById<View>(R.id.send).performClick()
        // The send reloads the history; waiting for the reply gives the two old rows plus the new
        // line and its reply, four in all.
        waitUntil("reply after reload") { chatRows(chat).lastOrNull() == "(stand-in reply) You said: 你好" }
        assertEquals(4, chatRows(chat).size)

        chat.findViewById<View>(R.id.iv_settings).performClick()
        tap("重置聊天")
        // Resetting empties the screen and, as checked below, the server's stored history for the
        // room too.
        waitUntil("reset") { chatRows(chat).isEmpty() }
        val conv = api.getChatRoom(token, ChatRoomRequest().apply { toUserId = 1001; chatScene = 1 }).blockingFirst().data.conversationId
        val history = api.getMessage(token, GetMessageRequres().apply { conversationId = conv; size = 20 }).blockingFirst().data
        assertTrue(history.isEmpty())

        // A send that fails on the network takes its line and the typing dots back out.
        server.stop()
        // The server has been stopped, so this send fails on the network.
        chat.findViewById<EditText>(R.id.edittext).setText("在吗")
        chat.findViewById<View>(R.id.send).performClick()
        // Right after the click the typed line and the typing dots both show, before the failure
        // comes back and removes them.
        assertEquals(2, chatRows(chat).size)
        waitUntil("send taken back") { chatRows(chat).isEmpty() }
    }

    @Test
    fun j15AiConversationListHidesRemovesAndShowsAgainOnIm() {
        val token = signIn()
        // Character 1002 charges per message, so the send to it below needs coins.
        server.addCoins(me(), 10)
        sendToAi(token, 1001, "一")
        sendToAi(token, 1002, "二")
        val main = launch(MainActivity::class.java).get()
        // IM must be connected, or the message sent later would never reach the list.
        waitUntil("IM connected") { ImEngine.get().userId != null }
        main.findViewById<View>(R.id.ll_xiaoxi).performClick()
        val tab = fragment<ConversationListFragment>(main)
        tab.requireView().findViewById<View>(R.id.rl_ai).performClick()
        settle()
        val aiList = tab.childFragmentManager.fragments.filterIsInstance<AiConversationListFragemnt>().single()
        val list = aiList.requireView().findViewById<RecyclerView>(R.id.recycleview)
        // The list is read only once the child fragment is resumed and both chats have loaded.
        waitUntil("two chats") { aiList.isResumed && aiList.list.size == 2 }
        fun row(name: String) = rowViews(list).first { it.findViewById<TextView>(R.id.name).text == name }
        row("林夏").performLongClick()
        tap("不显示聊天")
        // Hiding works on the phone alone; the other chat stays in the list.
        assertEquals(listOf("陆沉"), rows(list, R.id.name))

        server.sendAsCharacter(1001, me(), "在吗")
        RongIMClient.getInstance().pullNow()
        // A new message from 1001, pulled over IM at once, brings its chat back into the list.
        waitUntil("shown again") { aiList.list.size == 2 }

        row("陆沉").performLongClick()
        tap("删除聊天")
        waitUntil("removed") { rows(list, R.id.name) == listOf("林夏") }
        // Deleting removes 1002 on the server as well, leaving only 1001 in the server's list.
        assertEquals(listOf(1001), api.getAIContractList(token, mapOf("page" to 1, "pageSize" to 10)).blockingFirst().data.map { it.toUserId })
    }

    @Test
    fun j16MyRolesListsFollowedCharacters() {
        val token = signIn()
        // Following goes through the API, so the page only has to list what the server holds.
        for (id in listOf(1001, 1003)) api.follow(token, mapOf("businessId" to id, "businessType" to 2)).blockingFirst()
        val main = launch(MainActivity::class.java).get()
        main.findViewById<View>(R.id.ll_wode).performClick()
        val menu = fragment<WodeFragment>(main).requireView().findViewById<RecyclerView>(R.id.recyclerview)
        waitUntil("我的角色 row") { rows(menu, R.id.name).contains("我的角色") }
        rowViews(menu).first { it.findViewById<TextView>(R.id.name).text == "我的角色" }.performClick()
        val roles = launch(MyRoleActivity::class.java, started(main, MyRoleActivity::class.java)).get()
        waitUntil("roles") { roles.findViewById<View>(R.id.empty).visibility == View.GONE }
        // The list shows 1003 before 1001, the reverse of the order in which they were followed.
        assertEquals(listOf("小满", "林夏"), rows(roles.findViewById(R.id.verticalrl), R.id.name))
    }

    // ---- J17-J19: people ----

    @Test
    fun j17RecommendedUsersInThreeScenesNearbyLockedWithoutVip() {
        signIn() // a new user in Shanghai (the server's default place) without VIP
        val main = launch(MainActivity::class.java).get()
        val tj = fragment<TuijianFragment>(main)
        // Scene 0 loads at launch with five users.
        waitUntil("推荐") { sceneList(tj, 0).adapter?.itemCount == 5 }
        assertEquals(setOf("晚风姑娘", "樱桃小姐", "月光少女", "远山行者", "北岛先生"), rows(sceneList(tj, 0), R.id.name).toSet())

        tj.requireView().findViewById<View>(R.id.rl_fujin).performClick()
        settle()
        waitUntil("附近") { sceneList(tj, 1).adapter?.itemCount == 2 }
        assertEquals(listOf("晚风姑娘", "远山行者"), rows(sceneList(tj, 1), R.id.name))
        // Opening the nearby scene without VIP shows two users and the upgrade dialog together.
        assertEquals("升级提醒", vipDialogTitle())
        rowViews(sceneList(tj, 1))[0].performClick()
        assertEquals("开通VIP后可操作附近内容", lastToast())
        // A tap on a nearby row only toasts and opens no profile.
        assertNull(nextStarted(main))

        tj.requireView().findViewById<View>(R.id.rl_xinren).performClick()
        settle()
        waitUntil("新人") { sceneList(tj, 2).adapter?.itemCount == 3 }
        assertEquals(listOf("月光少女", "晚风姑娘", "远山行者"), rows(sceneList(tj, 2), R.id.name))
        rowViews(sceneList(tj, 2))[0].performClick()
        // The new-user scene is open without VIP; its first row opens the profile of user
        // 20000003.
        assertEquals("20000003", started(main, RenwuDetailActivity::class.java).getStringExtra("uuid"))
    }

    @Test
    fun j18OtherUsersProfileWithPhotosVoiceAndMoments() {
        // A second account is the one viewing the profile.
        val token = signIn("13900000004")
        // Every media source reports a length of 3000 milliseconds, so the voice intro can be
        // prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val p = profileOf("20000001")
        waitUntil("profile") { p.findViewById<TextView>(R.id.name).text.toString() == "晚风姑娘" }
        assertEquals("自我介绍: 喜欢旅行和拍照。", p.findViewById<TextView>(R.id.jieshao).text.toString())

        val banner = p.findViewById<ViewPager2>(R.id.vp_header_banner)
        waitUntil("banner") { banner.adapter!!.itemCount == 2 }
        assertEquals(View.VISIBLE, p.findViewById<View>(R.id.rv_banner_thumbnails).visibility)
        // Settling lets the banner's pager lay out its first page before that page's photo is
        // clicked.
        settle()
        (banner.getChildAt(0) as RecyclerView).getChildAt(0).findViewById<View>(R.id.iv_banner_photo).performClick()
        val preview = ShadowDialog.getLatestDialog()
        assertTrue(preview.isShowing)
        // The preview holds its own pager with the same two photos as the banner.
        assertEquals(2, views(preview.window!!.decorView).filterIsInstance<ViewPager2>().single().adapter!!.itemCount)
        preview.dismiss()

        val voice = p.findViewById<View>(R.id.profile_voice_intro)
        // The voice button becomes enabled only after its file has been fetched.
        waitUntil("voice downloaded") { voice.isShown && voice.isEnabled }
        voice.performClick()
        // Starting playback switches the action icon to pause.
        assertEquals(R.mipmap.details_voice_pause, drawableRes(p.findViewById(R.id.iv_voice_action)))

        val moments = p.findViewById<RecyclerView>(R.id.recyclerview)
        waitUntil("moments") { moments.adapter!!.itemCount == 2 }
        rowViews(moments)[0].findViewById<View>(R.id.iv_praise).performClick()
        // 101 is the numeric user id behind uuid 20000001; the like is checked on the server's
        // copy of her moments.
        val theirs = mapOf("page" to 1, "pageSize" to 10, "userId" to 101)
        waitUntil("liked") { api.getMyMomentList(token, theirs).blockingFirst().data[0].isPraise }
    }

    @Test
    fun j19FollowBlockAndReportAUser() {
        val token = signIn("13900000004")
        val p = profileOf("20000001")
        waitUntil("profile") { p.findViewById<TextView>(R.id.name).text.toString() == "晚风姑娘" }
        val bar = p.findViewById<View>(R.id.detail_bottom_bar) // moment rows reuse these ids
        val page = mapOf("page" to 1, "pageSize" to 20)
        fun following() = api.getUserFollowList(token, page).blockingFirst().data.map { it.userId }
        fun blocked() = api.getUserBlockList(token, page).blockingFirst().data.map { it.userId }

        bar.findViewById<View>(R.id.ll_guanzhu).performClick()
        waitUntil("followed") { bar.findViewById<TextView>(R.id.tv_guanzhu).text.toString() == "已关注" }
        // The server's follow list holds the numeric id 101 for this profile.
        assertEquals(listOf(101), following())
        bar.findViewById<View>(R.id.ll_guanzhu).performClick()
        waitUntil("unfollowed") { bar.findViewById<TextView>(R.id.tv_guanzhu).text.toString() == "关注" }
        assertEquals(emptyList<Int>(), following())

        // The menu offers block only while the user is not blocked, and unblock only once the
        // re-read block list holds them.
        menuOffering(p, "屏蔽")
        tap("屏蔽")
        waitUntil("blocked") { blocked() == listOf(101) }
        menuOffering(p, "取消屏蔽")
        tap("取消屏蔽")
        waitUntil("unblocked") { blocked().isEmpty() }

        // Waiting for the block label confirms the unblock took before report is tapped in the
        // same menu.
        menuOffering(p, "屏蔽")
        tap("举报")
        val report = launch(UserReportActivity::class.java, started(p, UserReportActivity::class.java)).get()
        val reasons = report.findViewById<RecyclerView>(R.id.rv_reasons)
        // Six reasons arrive from the server before any can be picked.
        waitUntil("server reasons") { reasons.adapter!!.itemCount == 6 }
        rowViews(reasons).first { it.findViewById<TextView>(R.id.tv_reason).text == "虚假资料" }.performClick()

        // Evidence from the gallery: the system picker answers with a picture file.
        shadowOf(app).grantPermissions(*com.cyvatro.momo.utils.GalleryPermissionCompat.galleryPermissions())
        // The first image slot adds evidence and opens a chooser of sources.
        rowViews(report.findViewById(R.id.rv_images))[0].performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_pick_gallery).performClick()
        // The gallery intent the chooser started, answered below as the system picker would answer
        // it.
        val picker = nextStarted(report)!!
        // A real 8 by 8 PNG, so the app can decode the picked file.
        val png = File(app.cacheDir, "evidence.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        // Two items after one pick, matching the single evidence entry sent below.
        assertEquals(2, report.findViewById<RecyclerView>(R.id.rv_images).adapter!!.itemCount)

        report.findViewById<EditText>(R.id.et_description).setText("冒用他人照片")
        report.findViewById<View>(R.id.tv_next_step).performClick()
        waitUntil("report sent") { report.isFinishing }
        assertEquals("举报已提交，平台将尽快处理", lastToast())
        // The server keeps the raw JSON body; Gson reads every number as a Double, hence 1.0 and
        // 101.0.
        val kept = Gson().fromJson(server.complaints().single(), Map::class.java)
        // The chosen reason goes out as its key, not its label.
        assertEquals(listOf("fake"), kept["reasonKeyList"])
        assertEquals(1.0, kept["complaintScene"])
        assertEquals(101.0, kept["complaintBusinessId"])
        assertEquals(1, (kept["evidenceList"] as List<*>).size)
    }

    // ---- the rules these jobs rest on ----

    @Test
    fun chatUnlockFollowsTheStoredVipLevel() {
        val token = signIn()
        // The server grants VIP level 1, but the app decides from its stored user, so the profile
        // is copied into preferences next.
        server.setVip(me(), 1, 30)
        prefs.putUser(Gson().toJson(api.getProfile(token).blockingFirst().data))
        // VIP opens a VIP character's chat ...
        val vipChar = aiDetail(1003)
        waitUntil("VIP character") { vipChar.findViewById<TextView>(R.id.name).text.toString() == "小满" }
        vipChar.findViewById<View>(R.id.go_talk).performClick()
        // A VIP-level character opens straight away once the stored level is 1.
        assertEquals(1003, started(vipChar, MessageActivity::class.java).getIntExtra("personId", 0))
        // ... but not an SVIP one: the dialog's button leads to the SVIP tab.
        val svipChar = aiDetail(1004)
        waitUntil("SVIP character") { svipChar.findViewById<TextView>(R.id.name).text.toString() == "凯" }
        svipChar.findViewById<View>(R.id.go_talk).performClick()
        assertEquals("升级提醒", vipDialogTitle())
        assertNull(nextStarted(svipChar))
        // The upgrade dialog's confirm button leads to the VIP page.
        shownVipDialog()!!.findViewById<View>(R.id.fl_vip_dialog_confirm).performClick()
        // The VIP page opens on tab 1 when the character needs more than the stored level.
        assertEquals(1, started(svipChar, VipActivity::class.java).getIntExtra("extra_initial_tab", -1))
    }

    @Test
    fun nearbyLockLiftsWhenTheProfileRefreshedOnResumeHasVip() {
        signIn()
        val controller = launch(MainActivity::class.java)
        val tj = fragment<TuijianFragment>(controller.get())
        waitUntil("推荐") { sceneList(tj, 0).adapter?.itemCount == 5 }
        server.setVip(me(), 1, 30)
        // Pausing and resuming Main makes it fetch the profile again and store it, which is how
        // the new VIP level reaches the app.
        controller.pause().resume()
        waitUntil("VIP profile stored") { prefs.user?.vipLevel == 1 }
        tj.requireView().findViewById<View>(R.id.rl_fujin).performClick()
        settle()
        waitUntil("附近") { sceneList(tj, 1).adapter?.itemCount == 2 }
        // With the stored level at 1 no upgrade dialog shows.
        assertNull(shownVipDialog())
        rowViews(sceneList(tj, 1))[0].performClick()
        // Nearby rows now open profiles; the first is user 20000001.
        assertEquals("20000001", started(controller.get(), RenwuDetailActivity::class.java).getStringExtra("uuid"))
    }

    @Test
    fun paidChatWithShortBalanceAsksForCoinsAndTakesTheMessageBack() {
        signIn()
        val chat = chatWith(1002) // 陆沉 costs 2 coins a message
        waitUntil("chat room") { chat.findViewById<TextView>(R.id.des).text.toString() == "有事找我？" }
        chat.findViewById<EditText>(R.id.edittext).setText("在吗")
        chat.findViewById<View>(R.id.send).performClick()
        // With no coins the server refuses and the recharge dialog shows.
        waitUntil("recharge dialog") { vipDialogTitle() == "充值提醒" }
        // The refused message is taken back out of the list.
        assertTrue(chatRows(chat).isEmpty())
        shownVipDialog()!!.findViewById<View>(R.id.fl_vip_dialog_confirm).performClick()
        started(chat, BuyCoinActivity::class.java)
    }

    @Test
    fun reportChecksTargetReasonAndDescriptionBeforeSending() {
        signIn()
        // No user, moment or comment id is given, so the page refuses before checking anything
        // else.
        val noTarget = open(UserReportActivity::class.java) { putExtra(UserReportActivity.EXTRA_COMPLAINT_SCENE, 1) }
        noTarget.findViewById<View>(R.id.tv_next_step).performClick()
        assertEquals("举报对象异常，请重试", lastToast())

        // Only a comment id given: reported as a comment (scene 3), which the server does not know.
        val r = open(UserReportActivity::class.java) { putExtra(UserReportActivity.EXTRA_REPORT_MOMENT_COMMENT_ID, 999) }
        val reasons = r.findViewById<RecyclerView>(R.id.rv_reasons)
        waitUntil("server reasons") { reasons.adapter!!.itemCount == 6 }
        val next = r.findViewById<View>(R.id.tv_next_step)
        // Checks run in a fixed order: reason first, then description, then the server.
        next.performClick()
        assertEquals("请选择举报原因", lastToast())
        rowViews(reasons)[0].performClick()
        next.performClick()
        assertEquals("请填写具体描述", lastToast())
        r.findViewById<EditText>(R.id.et_description).setText("骚扰")
        next.performClick()
        // The server rejects the unknown target; the page stays open, the button is usable again
        // and nothing is stored.
        waitUntil("server answer") { lastToast() == "举报对象不存在" }
        assertFalse(r.isFinishing)
        assertTrue(next.isEnabled)
        assertTrue(server.complaints().isEmpty())
    }
}
