/*
 * Drives the app's moments feed, moment posting and detail, and the Me tab's screens (profile,
 * album, viewers, block list, feedback, customer service, verification and Alipay binding) through
 * their real views under Robolectric, while checking the results against the test server's API.
 * Each test signs in a fresh user with `signInAs`, which sets `token` and stores the profile the
 * way the app does, and only then opens screens. Screens are started with `launch` or `main`,
 * driven through view clicks, and any activity they start is opened by hand with `open`. Picker,
 * camera and cropper results are answered with `answer`, and the screens' network work is awaited
 * with `waitUntil` polling. Every test relies on the `@Before` permission grant and on the
 * `@After` cleanup of dialogs and the WeChat flag.
 */
package com.cyvatro.momo

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.ui.activity.*
import com.cyvatro.momo.ui.fragment.PengyouquanFragment
import com.cyvatro.momo.ui.fragment.WodeFragment
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.google.gson.Gson
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.wx.wheelview.widget.WheelView
import com.yalantis.ucrop.UCropActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** Moments (J26-J29) and the Me tab's screens (J30-J38), from the app's own screens. */
class MomentsAndMeJobsTest : AppTestBase() {
    /**
     * Read fresh on each use, so helpers and tests always reach the application of the current
     * Robolectric run.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set only by `signInAs`, so every helper that calls the API (`me`, `myUuid`) needs `signInAs`
     * to have run first in the test.
     */
    private lateinit var token: String

    /**
     * Grants picture, camera, location and microphone permissions up front, so no screen stops at
     * a permission request before its picker, camera or recorder is reached.
     */
    @Before
    fun grant() = shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO)

    @After
    fun closeDialogs() {
        // Shown dialogs outlive the test otherwise, and `dialog()` reads the latest one, so a
        // leftover could be tapped by a later test.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        // `j36_customerServiceNeedsWeChat` turns this flag on; putting it back keeps other tests
        // on the default of WeChat not being installed.
        WXAPIFactory.testWeChatInstalled = false
    }

    /** A fresh user with a finished profile, kept as the app keeps it after user/me. */
    private fun signInAs(gender: Int) {
        // The birthday is what `j32` later expects to change.
        token = signIn()
        // The nickname holds the gender ("测试1" or "测试2"), which is what the feed and Me-tab
        // assertions match on.
        api.setProfile(token, mapOf("gender" to gender, "nickname" to "测试$gender", "birthday" to "1999-01-01")).blockingFirst()
        // Screens that read the cached user find a finished profile, just as they would after a
        // real sign-in.
        SharedPreferencesUtils.getInstence().putUser(Gson().toJson(me()))
    }

    /**
     * Each call fetches the profile again, so assertions see what the server has stored and not a
     * cached copy; it throws if the response has no data.
     */
    private fun me() = api.getProfile(token).blockingFirst().data!!
    private val myUuid get() = me().uuid.toString()
    /**
     * The first-page query that every API list check here uses.
     */
    private val page1 = mapOf("page" to 1)

    /**
     * Each moment gets a single picture resource of type 1 under the server's files path, named
     * after the text, so a different text gives a different URL.
     */
    private fun publish(tok: String, text: String) = api.postPengyouquan(tok, mapOf("content" to text,
        "resources" to listOf(mapOf("url" to server.baseUrl() + "files/$text.png", "type" to 1)))).blockingFirst()

    /** A picture file of the given width, as a picker or camera hands back; a turned one is a JPEG whose EXIF tag holds a quarter turn. */
    private fun photo(name: String, width: Int = 40, turned: Boolean = false): Uri {
        // A name that already has an extension is kept as given (e.g. "shot.jpg" in `j35`);
        // otherwise turned photos get .jpg and plain ones .png, since only JPEG carries the EXIF
        // tag set below.
        val f = File(app.cacheDir, if ('.' in name) name else if (turned) "$name.jpg" else "$name.png")
        // Every picture is `width` x 30 pixels, so a quarter turn makes the decoded width 30;
        // `j27` relies on this for its last photo.
        f.outputStream().use { Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(if (turned) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG, 100, it) }
        // The tag is written after compressing, because the compression has just replaced the file
        // contents.
        if (turned) ExifInterface(f.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString()) }.saveAttributes()
        return Uri.fromFile(f)
    }

    /**
     * Builds the result a multi-select picker returns: every chosen picture sits in the clip data
     * and `data` is left unset. Calling it with no URIs throws on `uris[0]`.
     */
    private fun picked(vararg uris: Uri) = Intent().apply {
        clipData = ClipData.newRawUri("", uris[0]).also { c -> uris.drop(1).forEach { c.addItem(ClipData.Item(it)) } }
    }

    /**
     * A camera-style result carries a single picture in `data`, unlike `picked`.
     */
    private fun shot(name: String) = Intent().setData(photo(name))

    /** Answers what this screen started last for a result, as the picker, camera or cropper would. */
    private fun answer(host: Activity, data: Intent?): Intent =
        shadowOf(host).nextStartedActivityForResult.intent.also { shadowOf(host).receiveResult(it, Activity.RESULT_OK, data) }

    /** Taps an option of the picker sheet (camera or gallery), then answers for the picker. */
    private fun pick(host: Activity, option: Int, data: Intent): Intent {
        // Only the option is tapped here; the latest shown dialog must be the picker sheet, or the
        // wrong view is clicked.
        tap(option)
        return answer(host, data)
    }

    /**
     * Lays the list out at 1080 px wide, with up to 30000 px of height, so that rows are bound and
     * a view holder exists for position `i`. The layout runs again on every call, so rows reflect
     * any adapter change since the last call. A row the layout does not reach makes the `!!`
     * throw.
     */
    private fun RecyclerView.row(i: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * The adapter's item count, which is what the `waitUntil` checks compare with the expected
     * page sizes.
     */
    private val RecyclerView.n get() = adapter!!.itemCount
    /**
     * Lays out every row and returns the first whose R.id.name text matches, or null, so `meMenu`
     * can poll until the menu is filled.
     */
    private fun RecyclerView.rowNamed(name: String) = (0 until n).map { row(it) }.firstOrNull { it.text(R.id.name) == name }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.click(id: Int) = findViewById<View>(id).performClick()
    private fun View.rv(id: Int = R.id.recyclerview) = findViewById<RecyclerView>(id)
    /**
     * The decor view, so `findViewById` reaches the activity's whole view tree.
     */
    private val Activity.v: View get() = window.decorView
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun dialog() = ShadowDialog.getLatestDialog()
    private fun tap(id: Int) = dialog().findViewById<View>(id).performClick()
    /**
     * The content view of the most recently shown popup window, which the wheel and choice helpers
     * search for their views.
     */
    private fun popup() = shadowOf(app).latestPopupWindow.contentView

    /** Lays the view out on a 1080 x 1920 screen. */
    private fun View.layOut() {
        // Exact sizes in both directions, unlike `row`'s AT_MOST height, so a scroll view keeps a
        // screen-sized viewport and can actually scroll.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** Scrolls a laid-out scroll view to its end, as the user's fling does. */
    private fun View.scrollToEnd() {
        layOut()
        // Asks for a scroll far past any content; the view clamps it to the end, which is what
        // triggers the screens' next-page loading.
        scrollTo(0, 1_000_000)
    }

    /** The contrast ratio (WCAG) of [badge]'s text on the middle of its background picture. */
    private fun contrast(badge: TextView): Double {
        // Relative luminance as WCAG defines it. Each channel is scaled to 0..1 and linearised
        // (divided by 12.92 up to 0.03928, otherwise ((c + 0.055) / 1.055)^2.4), then weighted
        // 0.2126, 0.7152 and 0.0722.
        fun luminance(c: Int) = listOf(Color.red(c), Color.green(c), Color.blue(c)).map { it / 255.0 }
            .map { if (it <= 0.03928) it / 12.92 else Math.pow((it + 0.055) / 1.055, 2.4) }.let { 0.2126 * it[0] + 0.7152 * it[1] + 0.0722 * it[2] }
        // Only the centre pixel of the background bitmap is sampled; the badge's background must
        // be a `BitmapDrawable` or the cast throws.
        val back = (badge.background as BitmapDrawable).bitmap.let { it.getPixel(it.width / 2, it.height / 2) }
        // Sorting puts the darker luminance first, so the ratio is at least 1 whichever of text
        // and background is lighter.
        val (dark, light) = listOf(luminance(badge.currentTextColor), luminance(back)).sorted()
        // For example, white text (luminance 1) on black (0) gives (1 + 0.05) / (0 + 0.05) = 21,
        // the largest value; `j37` requires at least 4.5.
        return (light + 0.05) / (dark + 0.05)
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent?): Activity = launch(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).get()

    /**
     * Starts the main screen and switches to the tab whose bottom button has `tabId`.
     */
    private fun main(tabId: Int): MainActivity = launch(MainActivity::class.java).get().also {
        it.v.click(tabId)
        // Runs the queued main-thread work, so the tab's fragment transaction is done before
        // `tab()` looks for the fragment.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * `single()` throws unless exactly one fragment of type `F` is attached, so a missing or
     * duplicated tab fails here.
     */
    private inline fun <reified F : Fragment> MainActivity.tab() = supportFragmentManager.fragments.filterIsInstance<F>().single().requireView()

    /** Opens a row of the Me tab's menu by its name and launches the screen it starts. */
    private fun meMenu(name: String): Activity {
        val main = main(R.id.ll_wode)
        val rv = main.tab<WodeFragment>().rv()
        // The menu rows may appear only after loading, so the row is polled for before it is
        // clicked.
        waitUntil("menu row $name") { rv.rowNamed(name) != null }
        rv.rowNamed(name)!!.performClick()
        // The screen the row starts is not launched by Robolectric on its own, so it is launched
        // here from the recorded intent.
        return open(nextStarted(main))
    }

    /** Picks the given positions on the wheels of the shown popup and confirms. */
    private fun wheels(vararg picks: Pair<Int, Int>) {
        // Each pair is a wheel id and a 0-based position; the lookup repeats `popup()` each time,
        // so it always searches the current latest popup.
        picks.forEach { (id, pos) -> popup().findViewById<WheelView<*>>(id).setSelection(pos) }
        // Confirms through R.id.queding, after which the screen is expected to save the chosen
        // values.
        popup().click(R.id.queding)
    }

    /** Taps the option of a SingleChoicePopupWindow2 list. */
    private fun choose(option: String) {
        // Lays out every option row and clicks the one whose R.id.text matches; `first` throws if
        // no option has that text.
        val rv = popup().rv()
        (0 until rv.n).map { rv.row(it).findViewById<TextView>(R.id.text) }.first { it.text == option }.performClick()
    }

    // ---- J26-J29 moments ----

    @Test
    fun j26_feedPagesLikesFollowsAndShowsPhotos() {
        // Gender 1; the chat-button test shows that gender decides which authors offer a chat.
        signInAs(1)
        // User 105's seven moments join the seeded feed: 5 seeded moments (the count the other
        // feed tests wait for) plus 7 gives 12, so the first page holds 10 and scrolling brings in
        // the remaining 2.
        repeat(7) { publish(server.tokenFor(105), "m$it") }
        val feed = main(R.id.ll_dongtai).tab<PengyouquanFragment>()
        val rv = feed.rv()
        waitUntil("first page") { rv.n == 10 }
        feed.findViewById<View>(R.id.scrollview).scrollToEnd()
        waitUntil("second page") { rv.n == 12 }

        // The newest moment, which is expected to be row 0 of the feed.
        val id = api.getPengyouquan(token, page1).blockingFirst().data!![0].id
        fun praised() = api.getMomentDetail(token, mapOf("momentId" to id)).blockingFirst().data!!.isPraise
        // The like count shown in the row and the server's isPraise flag are checked separately:
        // the first shows the change on screen, the second shows it was stored.
        rv.row(0).click(R.id.iv_praise)
        waitUntil("liked") { rv.row(0).text(R.id.praise_count) == "1" }
        waitUntil("like stored") { praised() }
        rv.row(0).click(R.id.iv_praise)
        waitUntil("unliked") { rv.row(0).text(R.id.praise_count) == "0" }
        assertFalse(praised())

        // Following the author from row 0 must update all seven of that author's rows; row 6 is
        // the last of them.
        rv.row(0).click(R.id.ll_guanzhu)
        waitUntil("followed") { rv.row(6).text(R.id.tv_guangzhu) == "已关注" }
        // Exactly one followed user, and it is 105, the author of the newest moments.
        assertEquals(105, api.getUserFollowList(token, page1).blockingFirst().data!!.single().userId)

        // The first picture in the row's nested picture list; tapping it is expected to open a
        // dialog.
        rv.row(0).rv(R.id.recycleview).row(0).performClick()
        assertTrue(dialog().isShowing)
    }

    @Test
    fun chatButtonShowsOnlyOnOtherGenderAuthorsMoments() {
        signInAs(1)
        publish(token, "mine")
        val rv = main(R.id.ll_dongtai).tab<PengyouquanFragment>().rv()
        // Five seeded moments plus the user's own make 6 rows.
        waitUntil("feed") { rv.n == 6 }
        // Maps each author's name to whether the chat icon is shown. Rows with the same name fold
        // into one entry, with the later row's value winning, which is why six rows give the five
        // entries expected below.
        val talk = (0 until 6).associate { rv.row(it).text(R.id.name) to rv.row(it).findViewById<View>(R.id.iv_talk).isShown }
        // The user's own entry is false, and whether the icon shows for the others is expected to
        // alternate by author.
        assertEquals(mapOf("测试1" to false, "晚风姑娘" to true, "远山行者" to false, "樱桃小姐" to true, "北岛先生" to false), talk)
    }

    @Test
    fun j27_postMomentWithPhotosAndLocationRefreshesFeed() {
        signInAs(1)
        // A known GPS fix, so the post's location button has a position to attach, and the stored
        // moment ends up with a distance.
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        lm.setLocationEnabled(true)
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.2; longitude = 121.5 })
        val main = main(R.id.ll_dongtai)
        val feed = main.tab<PengyouquanFragment>().rv()
        waitUntil("feed") { feed.n == 5 }
        main.tab<PengyouquanFragment>().click(R.id.add_pengyouquan)
        // The add screen is started for a result; the request is only peeked at here, so it stays
        // available for the `receiveResult` below.
        val addIntent = shadowOf(main).peekNextStartedActivityForResult().intent
        val add = open(addIntent)
        val rv = add.v.rv()

        // Row 0 is the add cell while the list holds no photos.
        rv.row(0).performClick()
        // Eight pictures 40, 50, ... 110 px wide, the last turned, fill rows 0-7, so the add cell
        // moves to row 8.
        pick(add, R.id.tv_pick_gallery, picked(*Array(8) { photo("g$it", 40 + 10 * it, turned = it == 7) }))
        rv.row(8).performClick()
        // A ninth photo, 200 px wide, fills the grid: 9 rows and no add cell, as the next
        // assertion checks.
        pick(add, R.id.tv_take_photo, Intent().setData(photo("d", 200)))
        assertEquals(9, rv.n)
        // The × is drawn above the photo card.
        assertTrue(rv.row(8).findViewById<View>(R.id.remove).z >= rv.row(8).findViewById<View>(R.id.cd_photo).z)
        // Removes the 200 px camera photo, leaving g0-g7.
        rv.row(8).click(R.id.remove)
        // The drag support is found among the item decorations, because `ItemTouchHelper`
        // registers itself as one.
        val drag = (0 until rv.itemDecorationCount).map { rv.getItemDecorationAt(it) }.first { it is ItemTouchHelper }
        // The helper's callback is private, so it is read by reflection, which lets the test drive
        // the drag steps directly.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(drag) as ItemTouchHelper.Callback
        // Relays out the list so the view holders for positions 0 and 1 exist before the move.
        rv.row(0)
        // Swaps g0 and g1, giving g1 (50), g0 (40), g2 (60), ...
        callback.onMove(rv, rv.findViewHolderForAdapterPosition(0)!!, rv.findViewHolderForAdapterPosition(1)!!)
        // One row down in the three-column grid: the photo moves past the two between, as shown.
        rv.row(0)
        // Moves g1 from position 0 to 3, giving g0, g2, g3, g1, g4, ...
        callback.onMove(rv, rv.findViewHolderForAdapterPosition(0)!!, rv.findViewHolderForAdapterPosition(3)!!)
        // Ends the drag, as letting go of the photo would.
        callback.clearView(rv, rv.findViewHolderForAdapterPosition(3)!!)
        // The × of a moved photo removes that photo.
        rv.row(3).click(R.id.remove)
        add.type(R.id.content, "海边的一天")
        // Attaches the location set above.
        add.v.click(R.id.location)
        add.v.click(R.id.fabu)
        waitUntil("published") { add.isFinishing }

        // The add screen was launched separately from main, so its result is handed to main by
        // hand; that result is what makes the feed reload.
        shadowOf(main).receiveResult(addIntent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        waitUntil("feed refreshed") { feed.n == 6 }
        assertEquals("海边的一天", feed.row(0).text(R.id.content))
        val mine = api.getMyMomentList(token, page1).blockingFirst().data!!.single()
        assertTrue(mine.distance != null)
        // Decodes each uploaded picture's width. The expected 40, 60, 70, 80, 90, 100 are the kept
        // g-photos in order. The last, 30, is the 110 x 30 turned g7, stored with its quarter turn
        // applied.
        assertEquals(listOf(40, 60, 70, 80, 90, 100, 30), mine.resourceList.map { r -> URL(r.url).openStream().use { BitmapFactory.decodeStream(it).width } })
    }

    @Test
    fun momentNeedsOneToNinePhotos() {
        signInAs(1)
        val add = launch(AddPengyouquanActivity::class.java).get()
        // Publishing with no photo is refused with a toast.
        add.v.click(R.id.fabu)
        assertEquals("请至少选择一张图片", lastToast())
        val rv = add.v.rv()
        rv.row(0).performClick()
        // Seven photos fill rows 0-6, so the add cell is row 7.
        pick(add, R.id.tv_pick_gallery, picked(*Array(7) { photo("p$it") }))
        rv.row(7).performClick()
        val picker = pick(add, R.id.tv_pick_gallery, picked(*Array(4) { photo("q$it") }))
        // With 7 photos held, the picker may return at most 9 - 7 = 2; `answer` returns the
        // request intent so this limit can be read.
        assertEquals(2, picker.getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 0))
        // Of the four returned pictures only two are expected to be kept, which makes 9 photos and
        // no add cell.
        assertEquals(9, rv.n)
        rv.row(8).performClick()
        // Row 8 is a photo now, so tapping it must not start a picker.
        assertNull(shadowOf(add).nextStartedActivityForResult)
    }

    @Test
    fun j28_momentDetailCommentsLikesBlockAndReport() {
        signInAs(1)
        // User 104 comments 25 times on moment 1, which is expected to be the top feed row and to
        // have one picture.
        repeat(25) { api.commentCommit(server.tokenFor(104), mapOf("momentId" to 1, "content" to "评论$it")).blockingFirst() }
        val main = main(R.id.ll_dongtai)
        val feed = main.tab<PengyouquanFragment>().rv()
        waitUntil("feed") { feed.n == 5 }
        feed.row(0).performClick()
        val detail = open(nextStarted(main))
        val comments = detail.v.rv(R.id.rv_comments)
        // The detail's first comment page holds 20.
        waitUntil("detail") { detail.v.text(R.id.tv_name) == "晚风姑娘" && comments.n == 20 && detail.v.rv(R.id.rv_images).n == 1 }
        assertEquals("今天的晚霞很美", detail.v.text(R.id.tv_content))
        assertEquals("评论 (25)", detail.v.text(R.id.tv_comment_header))
        detail.v.findViewById<View>(R.id.scroll_content).scrollToEnd()
        // Scrolling to the end loads the other 5.
        waitUntil("second page") { comments.n == 25 }

        // The comment is sent through R.id.iv_comment_emoji; with empty input this gives a toast
        // instead of sending.
        detail.v.click(R.id.iv_comment_emoji)
        assertEquals("请输入评论内容", lastToast())
        detail.type(R.id.et_comment_input, "真好看")
        detail.v.click(R.id.iv_comment_emoji)
        // After the comment is sent, the header counts 26, and the list is expected to be back at
        // a first page of 20 with the new comment on top.
        waitUntil("commented") { detail.v.text(R.id.tv_comment_header) == "评论 (26)" && comments.n == 20 }
        assertEquals("真好看", comments.row(0).text(R.id.tv_content))

        comments.row(1).click(R.id.iv_praise)
        waitUntil("comment liked") { comments.row(1).text(R.id.tv_praise_count) == "1" }

        detail.v.click(R.id.more)
        // The report choice is expected to start a screen whose extras carry scene 2 and business
        // id 1.
        choose("举报")
        val report = nextStarted(detail)!!
        assertEquals(listOf(2, 1), listOf("extra_complaint_scene", "extra_complaint_business_id").map { report.getIntExtra(it, 0) })
        detail.v.click(R.id.more)
        choose("屏蔽")
        // Blocking from this moment is expected to block user 101, its author.
        waitUntil("blocked") { api.getUserBlockList(token, page1).blockingFirst().data!!.any { it.userId == 101 } }
    }

    @Test
    fun j29_myMomentsDeleteAndAnotherUsersMoments() {
        signInAs(1)
        publish(token, "mine")
        val rv = meMenu("我的动态").v.rv()
        waitUntil("my moment") { rv.n == 1 }
        // On one's own moments the follow button reads "删除" and deletes.
        assertEquals("删除", rv.row(0).text(R.id.tv_guangzhu))
        rv.row(0).click(R.id.ll_guanzhu)
        // Confirms in the dialog the delete opens.
        tap(R.id.comfirm)
        waitUntil("deleted") { rv.n == 0 }
        assertTrue(api.getMyMomentList(token, page1).blockingFirst().data!!.isEmpty())

        // Another user's profile, opened by uuid.
        val profile = launch(RenwuDetailActivity::class.java, Intent().putExtra("uuid", "20000001")).get()
        // R.id.more is clicked on each poll until it starts a screen; before the profile has
        // loaded, clicking it starts nothing.
        waitUntil("profile loaded") { profile.v.click(R.id.more).let { shadowOf(profile).peekNextStartedActivity() != null } }
        val theirs = open(nextStarted(profile))
        waitUntil("their moments") { theirs.v.rv().n == 2 }
        assertEquals("关注", theirs.v.rv().row(0).text(R.id.tv_guangzhu))
        // The add button is not shown on another user's moments.
        assertFalse(theirs.v.findViewById<View>(R.id.add_pengyouquan).isShown)
        // Without the title the list still starts below the back button.
        theirs.v.layOut()
        assertTrue(theirs.v.findViewById<View>(R.id.refresh).top >= theirs.v.findViewById<View>(R.id.iv_finish).bottom)
    }

    // ---- J30-J38 the Me tab ----

    @Test
    fun j30_meTabShowsProfileVipBalanceAndCopiesId() {
        signInAs(1)
        // With gender 1, the test expects the wallet to show coins (50) and not the score (7); the
        // women's test below expects the reverse.
        server.addCoins(myUuid, 50)
        server.addScore(myUuid, 7)
        // A type-1 VIP entry lasting 30 days, which is expected to show the VIP badge.
        server.setVip(myUuid, 1, 30)
        // User 101 follows this user, so the fans count reads 1.
        api.follow(server.tokenFor(101), mapOf("businessType" to 1, "businessId" to me().userId)).blockingFirst()
        val v = main(R.id.ll_wode).tab<WodeFragment>()
        waitUntil("balance") { v.text(R.id.tv_qianbao_coin) == "50" }
        assertEquals(listOf("测试1", "ID:$myUuid", "VIP已开通", "1"), listOf(R.id.name, R.id.id, R.id.tv_vip_opened, R.id.tv_fensi_count).map { v.text(it) })
        assertTrue(v.findViewById<View>(R.id.tv_vip_opened).isShown)
        v.click(R.id.id_copy)
        // The copied clip holds only the uuid, without the "ID:" prefix that the screen shows.
        assertEquals(myUuid, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("ID已复制", lastToast())
    }

    @Test
    fun meTabShowsScoreForWomenAndHidesWalletInAuditEnvironment() {
        // Gender 2, so the wallet is expected to show the score, 7.
        signInAs(2)
        server.addCoins(myUuid, 50)
        server.addScore(myUuid, 7)
        server.setEnvironment("audit")
        // Stores the config fetched after switching the server to "audit", so the Me tab reads the
        // audit setting when it loads.
        SharedPreferencesUtils.getInstence().putConfig(Gson().toJson(api.getTags(token).blockingFirst().data))
        val v = main(R.id.ll_wode).tab<WodeFragment>()
        waitUntil("balance") { v.text(R.id.tv_qianbao_coin) == "7" }
        assertFalse(v.findViewById<View>(R.id.ll_charge).isShown || v.findViewById<View>(R.id.ll_qianbao).isShown)
    }

    @Test
    fun vipBadgeComesOnlyFromActiveMemberEntries() {
        signInAs(1)
        // The one-day entry has lapsed after the two-day shift below, while the 30-day type-1
        // entry is still active.
        server.setVip(myUuid, 2, 1)
        server.setVip(myUuid, 1, 30)
        server.shiftDays(2)
        val v = main(R.id.ll_wode).tab<WodeFragment>()
        waitUntil("vip badge") { v.findViewById<View>(R.id.tv_vip_opened).isShown }
        assertFalse(v.findViewById<View>(R.id.tv_svip_opened).isShown)
    }

    @Test
    fun j31_albumAddsBrowsesAndDeletesPhotos() {
        signInAs(1)
        val main = main(R.id.ll_wode)
        val strip = main.tab<WodeFragment>().rv(R.id.rv_album_strip)
        // The strip's row 0 is its add cell, and the strip counts it, so the counts below are
        // photos plus one.
        strip.row(0).performClick()
        pick(main, R.id.tv_pick_gallery, picked(photo("g")))
        val cropIntent = shadowOf(main).peekNextStartedActivityForResult().intent
        // A gallery pick goes on to the cropper, whose result is then fed back to the Me tab.
        assertEquals(UCropActivity::class.java.name, cropIntent.component!!.className)
        answer(main, shadowOf(open(cropIntent)).resultIntent)
        waitUntil("gallery photo added") { strip.n == 2 }
        strip.row(0).performClick()
        // A camera shot is answered directly, with no crop step awaited.
        pick(main, R.id.tv_take_photo, shot("cam"))
        waitUntil("camera photo added") { strip.n == 3 }

        main.tab<WodeFragment>().click(R.id.tv_album_all)
        val album = open(nextStarted(main))
        val grid = album.v.rv()
        // The album lists the two photos, without the strip's add cell.
        waitUntil("album") { grid.n == 2 }
        grid.row(1).performClick()
        assertTrue(dialog().isShowing)
        // The first tap of R.id.tv_edit_action enters selection mode, both photos are selected,
        // and the second tap deletes them.
        album.v.click(R.id.tv_edit_action)
        grid.row(0).performClick()
        grid.row(1).performClick()
        album.v.click(R.id.tv_edit_action)
        waitUntil("deleted") { album.v.findViewById<View>(R.id.album_empty).isShown }
        assertTrue(api.getUserPhotos(token, page1).blockingFirst().data!!.isEmpty())
    }

    @Test
    fun j32_editProfileSavesEveryField() {
        signInAs(1)
        val main = main(R.id.ll_wode)
        main.tab<WodeFragment>().click(R.id.go_ziliao)
        val edit = open(nextStarted(main))
        val v = edit.v
        waitUntil("profile") { v.text(R.id.tv_nicheng) == "测试1" }
        // The nickname is edited in a dialog and saved on confirm, before any wheel is used.
        v.click(R.id.nicheng)
        dialog().findViewById<EditText>(R.id.et_content).setText("新昵称")
        tap(R.id.comfirm)
        waitUntil("nickname") { me().nickname == "新昵称" }
        // Wheel positions are 0-based. The test expects position 25 to give 55 kg, and 30 to give
        // 170 cm.
        v.click(R.id.ll_tizhong); wheels(R.id.value_wheel to 25)
        v.click(R.id.ll_shengao); wheels(R.id.value_wheel to 30)
        // Positions 95, 4 and 19 are expected to give 1995-05-20.
        v.click(R.id.birthday); wheels(R.id.year to 95, R.id.month to 4, R.id.day to 19)
        v.click(R.id.ll_zhiye); wheels(R.id.option_wheel to 1)
        v.click(R.id.ll_xingzuo); wheels(R.id.option_wheel to 4)
        v.click(R.id.ll_xueli); wheels(R.id.option_wheel to 2)
        v.click(R.id.ll_ganqing_zhuangtai); wheels(R.id.option_wheel to 0)
        // Province then city; the hometown is stored as "province · city".
        v.click(R.id.ll_jiaxiang); wheels(R.id.province_wheel to 2, R.id.city_wheel to 1)
        // Only the last fields saved are polled for; the others are then checked at once.
        waitUntil("saved") { me().hometown == "广东省 · 深圳市" && me().datingIntentionText == "单身" }
        with(me()) {
            assertEquals(listOf("55", "170", "1995-05-20", "IT/互联网", "狮子座", "本科"),
                listOf(weight, height, birthday, professionText, constellationText, educationText))
        }
        waitUntil("shown") { v.text(R.id.tv_jiaxiang) == "广东省 · 深圳市" && v.text(R.id.tv_xingzuo) == "狮子座" }
        assertEquals("55 KG", v.text(R.id.tv_tizhong))
        v.click(R.id.ll_jiaxiang)
        // Reopening the hometown wheels is expected to start at the stored city.
        assertEquals("深圳市", popup().findViewById<WheelView<*>>(R.id.city_wheel).selectionItem)

        v.click(R.id.rl_addtag)
        val tags = open(shadowOf(edit).peekNextStartedActivityForResult().intent)
        val chips = tags.v.findViewById<ViewGroup>(R.id.flexTags)
        // The tag screen shows 8 chips; the first two are picked.
        waitUntil("tags") { chips.childCount == 8 }
        chips.getChildAt(0).performClick(); chips.getChildAt(1).performClick()
        tags.v.click(R.id.iv_finish)
        answer(edit, shadowOf(tags).resultIntent)
        // The chosen tags are stored in the order they were picked.
        waitUntil("tags saved") { me().labelList.orEmpty().map { it.name } == listOf("旅行", "美食") }
        assertEquals(2, v.findViewById<ViewGroup>(R.id.flex_tags).childCount)

        v.click(R.id.jianjie)
        val intro = open(shadowOf(edit).peekNextStartedActivityForResult().intent)
        intro.type(R.id.edittext, "喜欢爬山")
        intro.v.click(R.id.save)
        waitUntil("intro saved") { intro.isFinishing }
        answer(edit, shadowOf(intro).resultIntent)
        assertEquals(listOf("喜欢爬山", "喜欢爬山"), listOf(me().intro, v.text(R.id.jianjie)))

        v.click(R.id.profile_head)
        tap(R.id.tv_more)
        // Counts the toasts before the avatar pick, so a new toast can be told apart from older
        // ones.
        val toasts = ShadowToast.shownToastCount()
        pick(edit, R.id.tv_take_photo, shot("avatar"))
        // Stored, and answered on screen: the reload that answer starts must not land after the voice intro.
        waitUntil("avatar") { me().avatar?.startsWith(server.baseUrl()) == true && ShadowToast.shownToastCount() > toasts }

        v.click(R.id.ll_yuyin_jieshao)
        // The recorder names its file by its start time, which falls somewhere between `from` and
        // the moment after the click.
        val from = System.currentTimeMillis()
        popup().click(R.id.btn_center)
        // The microphone: the recorder's output file (named by its start time) gets some sound.
        (from..System.currentTimeMillis()).forEach { File(app.cacheDir, "voice_intro_$it.m4a").writeBytes(ByteArray(2000)) }
        // 2.5 s of recording, which rounds up to at least 3 s.
        Thread.sleep(2500)
        // The second click stops the recording, and R.id.btn_save uploads it.
        popup().click(R.id.btn_center)
        popup().click(R.id.btn_save)
        // The recorder counts real time, rounded up: 2.5 s and whatever the machine added.
        waitUntil("voice intro") { me().let { it.voiceIntroUrl != null && v.text(R.id.tv_yuyin_jieshao) == "${it.voiceIntroDuration}\"" } }
        assertTrue(me().voiceIntroDuration!! >= 3)
    }

    @Test
    fun tagsStopAtFiveAndIntroAtFiftyCharacters() {
        signInAs(1)
        val tags = launch(TagSelectActivity::class.java).get()
        val chips = tags.v.findViewById<ViewGroup>(R.id.flexTags)
        // The first six chips are tapped; the sixth is refused with a toast.
        waitUntil("tags") { chips.childCount == 8 }
        (0 until 6).forEach { chips.getChildAt(it).performClick() }
        assertEquals("最多选择5 个标签", lastToast())
        tags.v.click(R.id.iv_finish)
        // Only five tag ids come back.
        assertEquals(5, shadowOf(tags).resultIntent.getStringArrayListExtra("extra_selected_tag_ids")!!.size)

        val intro = launch(EditGerenjianjieAcitivity::class.java).get()
        // At 51 characters save is disabled, and at 50 it is enabled again.
        intro.type(R.id.edittext, "字".repeat(51))
        assertFalse(intro.v.findViewById<View>(R.id.save).isEnabled)
        intro.type(R.id.edittext, "字".repeat(50))
        assertTrue(intro.v.findViewById<View>(R.id.save).isEnabled)
    }

    @Test
    fun j33_viewersBlurredBehindVipCodeAndCancelCloses() {
        signInAs(1)
        // User 101 views this user's profile, making one viewer.
        api.profileView(server.tokenFor(101), mapOf("uuid" to myUuid)).blockingFirst()
        val list = meMenu("谁看过我")
        val blur = list.v.findViewById<View>(R.id.blur_overlay)
        waitUntil("blurred list") { list.v.rv().n == 1 && blur.isShown }
        assertEquals("晚风姑娘", list.v.rv().row(0).text(R.id.name))
        // The overlay consumes a touch on the list, returning true, so the rows below cannot be
        // tapped.
        assertTrue(blur.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0)))
        // Cancelling the dialog also closes the screen.
        tap(R.id.cancle)
        assertTrue(list.isFinishing)
    }

    @Test
    fun vipSeesViewersUnblurred() {
        signInAs(1)
        // With an active VIP entry the overlay is not shown.
        server.setVip(myUuid, 1, 30)
        api.profileView(server.tokenFor(101), mapOf("uuid" to myUuid)).blockingFirst()
        val list = launch(ViewMeListActivity::class.java).get()
        waitUntil("list") { list.v.rv().n == 1 }
        assertFalse(list.v.findViewById<View>(R.id.blur_overlay).isShown)
    }

    @Test
    fun j34_blockListUnblocks() {
        signInAs(1)
        // Blocks user 102, who is expected to appear as "樱桃小姐".
        api.block(token, mapOf("businessType" to 1, "businessId" to 102)).blockingFirst()
        val page = meMenu("屏蔽列表").v
        val rv = page.rv()
        waitUntil("block list") { rv.n == 1 }
        assertEquals("樱桃小姐", rv.row(0).text(R.id.name))
        rv.row(0).click(R.id.tv_unblock)
        // The row goes first, then the empty view is shown, and the server list is empty too.
        waitUntil("unblocked") { rv.n == 0 }
        waitUntil("empty view") { page.findViewById<View>(R.id.empty_view).isShown }
        assertTrue(api.getUserBlockList(token, page1).blockingFirst().data!!.isEmpty())
    }

    @Test
    fun j35_feedbackSendsTextWithUploadedImage() {
        signInAs(1)
        val report = meMenu("帮助与反馈")
        report.v.click(R.id.paizhao)
        // The screen is answered with a picker result holding one picture.
        answer(report, picked(photo("shot.jpg")))
        // The uploaded image URL is held in the private field `imageUrl`, read by reflection to
        // wait for the upload.
        val kept = ReportActivity::class.java.getDeclaredField("imageUrl").apply { isAccessible = true }
        waitUntil("upload kept") { kept.get(report) != "" }
        report.type(R.id.et_content, "闪退了")
        report.v.click(R.id.tijiao)
        waitUntil("sent") { lastToast() == "提交成功，感谢您的反馈" }
        // The server records the feedback as JSON; exactly one entry is expected.
        val sent = Gson().fromJson(server.feedback().single(), Map::class.java)
        // The expected image URL is the uploaded file under the server's files path.
        assertEquals(listOf("闪退了", server.baseUrl() + "files/up1_shot.jpg"), listOf(sent["content"], sent["image"]))
    }

    @Test
    fun feedbackWithoutTextIsRefused() {
        signInAs(1)
        val report = launch(ReportActivity::class.java).get()
        report.v.click(R.id.tijiao)
        // Empty text is refused on screen, while text of only spaces gets past the screen and is
        // refused by the server.
        assertEquals("请输入你的反馈", lastToast())
        report.type(R.id.et_content, "   ")
        report.v.click(R.id.tijiao)
        waitUntil("server refuses") { lastToast() == "请填写反馈内容" }
        assertTrue(server.feedback().isEmpty())
    }

    @Test
    fun j36_customerServiceNeedsWeChat() {
        signInAs(1)
        val main = main(R.id.ll_wode)
        val rv = main.tab<WodeFragment>().rv()
        rv.rowNamed("联系客服")!!.performClick()
        // Without WeChat only a toast appears, and no screen is started.
        assertEquals("请先安装微信", lastToast())
        assertNull(nextStarted(main))

        WXAPIFactory.testWeChatInstalled = true
        val wx = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        // Registers a launcher activity for the WeChat package, so the app's package query finds
        // it.
        shadowOf(app.packageManager).addActivityIfNotPresent(wx)
        shadowOf(app.packageManager).addIntentFilterForActivity(wx, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        rv.rowNamed("联系客服")!!.performClick()
        val link = nextStarted(main)!!
        // With WeChat present, the row starts an ACTION_VIEW link.
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertTrue(link.dataString!!.startsWith("https://work.weixin.qq.com/kfid/"))
    }

    @Test
    fun j37_faceAndRealNameVerificationGoToReview() {
        signInAs(2)
        val face = meMenu("真人认证")
        // Tapping the avatar frame is answered with a camera shot.
        face.v.click(R.id.fl_avatar)
        answer(face, shot("face"))
        face.v.click(R.id.btn_start_cert)
        waitUntil("reviewing") { face.v.text(R.id.auth_status) == "真人认证审核中，请耐心等待" }
        // While in review, the frame is disabled and the start button is hidden.
        assertFalse(face.v.findViewById<View>(R.id.fl_avatar).isEnabled || face.v.findViewById<View>(R.id.btn_start_cert).isShown)
        // Audit status 0 is what the server holds while in review.
        assertEquals(0, me().faceAuth!!.auditStatus)
        val menu = main(R.id.ll_wode).tab<WodeFragment>().rv()
        waitUntil("face badge") { menu.rowNamed("真人认证")?.text(R.id.tv_status_badge) == "审核中" }
        // The badge text must keep a contrast of at least 4.5 against the centre of its background
        // picture.
        assertTrue(contrast(menu.rowNamed("真人认证")!!.findViewById(R.id.tv_status_badge)) >= 4.5)

        val real = meMenu("实名认证")
        real.type(R.id.et_real_name, "张三")
        real.type(R.id.et_id_card, "11010119900101123X")
        real.v.click(R.id.ll_paizhao)
        // The ID-card photo is taken through the picker sheet.
        pick(real, R.id.tv_take_photo, shot("card"))
        real.v.click(R.id.bt_confirm)
        waitUntil("real name reviewing") { real.v.text(R.id.auth_status) == "认证中" }
        // The form locks while in review.
        assertFalse(real.v.findViewById<View>(R.id.et_real_name).isEnabled)
        assertEquals(0, me().realNameAuth!!.auditStatus)
    }

    @Test
    fun auditOutcomesLockOrUnlockTheForms() {
        signInAs(2)
        // The server holds face rejected (2) with a reason, real name passed (1), and avatar in
        // review (0).
        server.setAudit(myUuid, "face", 2, "照片模糊")
        server.setAudit(myUuid, "realName", 1, null)
        server.setAudit(myUuid, "avatar", 0, null)
        val face = launch(MyCertificationActivity::class.java).get()
        waitUntil("rejected") { face.v.text(R.id.auth_status) == "审核未通过：照片模糊" }
        assertTrue(face.v.findViewById<View>(R.id.fl_avatar).isEnabled)
        // A rejected face check leaves the form enabled, with a retry label.
        assertEquals("重新认证", face.v.text(R.id.btn_start_cert))
        val real = launch(ShiMingActivity::class.java).get()
        waitUntil("passed") { real.v.text(R.id.auth_status) == "认证成功" }
        assertFalse(real.v.findViewById<View>(R.id.et_id_card).isEnabled)
        real.v.click(R.id.bt_confirm)
        // Once real-name verification has passed, confirming just closes the screen.
        assertTrue(real.isFinishing)
        val edit = launch(EditProfileActivity::class.java).get()
        waitUntil("avatar in review") { edit.v.findViewById<View>(R.id.tv_avatar_status_badge).isShown }
        assertEquals("审核中", edit.v.text(R.id.tv_avatar_status_badge))
    }

    @Test
    fun j38_bindAlipayGoesToReviewAndReopensAfterRejection() {
        signInAs(2)
        val settings = launch(SettingsAcitivity::class.java).get()
        settings.v.click(R.id.ll_alipay_bind)
        val bind = open(nextStarted(settings))
        waitUntil("form") { bind.v.text(R.id.bt_confirm) == "确认" }
        // The confirm button stays disabled until both fields are filled.
        assertFalse(bind.v.findViewById<View>(R.id.bt_confirm).isEnabled)
        bind.type(R.id.et_real_name, "李四")
        bind.type(R.id.et_account, "lisi@example.com")
        bind.v.click(R.id.bt_confirm)
        waitUntil("reviewing") { bind.v.text(R.id.auth_status) == "审核中" }
        assertFalse(bind.v.findViewById<View>(R.id.et_account).isEnabled)
        // While in review the account field is locked, and the button reads "好的".
        assertEquals("好的", bind.v.text(R.id.bt_confirm))
        assertEquals("lisi@example.com", me().alipayAccount!!.account)

        // Rejecting the binding reopens the form, with the reason shown and a rebind label.
        server.setAudit(myUuid, "alipay", 2, "账号不符")
        val again = launch(BangDingAlipayActivity::class.java).get()
        waitUntil("rejected") { again.v.text(R.id.auth_status) == "审核未通过：账号不符" }
        assertTrue(again.v.findViewById<View>(R.id.et_account).isEnabled)
        assertEquals("重新绑定", again.v.text(R.id.bt_confirm))
    }
}
