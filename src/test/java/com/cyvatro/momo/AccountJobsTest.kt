/*
 * Robolectric tests that drive the account screens through their views as a user would. Each test
 * checks the outcome on screen, in the stored preferences, and through api and server. Every test
 * starts from cleared preferences with all activities finished, and the WeChat flag is reset
 * afterwards, so login state does not carry from one test to the next. Private helpers click spans
 * in agreement text and buttons in the latest dialog or popup, and wait for asynchronous work
 * before reading the next started intent.
 */
package com.cyvatro.momo

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.retrofit.ApiClient
import com.cyvatro.momo.retrofit.ApiStores
import com.cyvatro.momo.ui.activity.AboutUsActivity
import com.cyvatro.momo.ui.activity.BangDingAlipayActivity
import com.cyvatro.momo.ui.activity.BaseActivity
import com.cyvatro.momo.ui.activity.BuyCoinActivity
import com.cyvatro.momo.ui.activity.FristEditProfileActivity
import com.cyvatro.momo.ui.activity.LoginActivity
import com.cyvatro.momo.ui.activity.MainActivity
import com.cyvatro.momo.ui.activity.MomoKitConversationActivity
import com.cyvatro.momo.ui.activity.MyCertificationActivity
import com.cyvatro.momo.ui.activity.SettingsAcitivity
import com.cyvatro.momo.ui.activity.ShiMingActivity
import com.cyvatro.momo.ui.activity.SignInActivity
import com.cyvatro.momo.ui.activity.VipActivity
import com.cyvatro.momo.ui.activity.WebViewActivity
import com.cyvatro.momo.ui.fragment.ConversationListFragment
import com.cyvatro.momo.utils.NetworkErrorHelper
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.cyvatro.momo.utils.UserInfoEnumCache
import com.cyvatro.momo.wxapi.WXEntryActivity
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.wx.wheelview.widget.WheelView
import com.yalantis.ucrop.UCropActivity
import io.reactivex.Observable
import io.rong.imlib.ImEngine
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import java.io.File
import java.net.URL
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J2-J9: agreements, phone and WeChat login, first profile, main screen, settings, business codes, screenshot guard. */
class AccountJobsTest : AppTestBase() {
    /**
     * These are getters rather than stored values, so each access reads the current preferences
     * instance and application.
     */
    private val prefs get() = SharedPreferencesUtils.getInstence()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshDevice() {
        // Clearing resets the token to "default", which the tests read as signed out.
        prefs.clear()
        App.finishAll()
    }

    @After
    fun weChatGone() {
        // Reset after every test because j4 turns it on and the static flag outlives a single
        // test.
        WXAPIFactory.testWeChatInstalled = false
    }

    private fun className(i: Intent?) = i?.component?.className

    private fun clickLink(tv: TextView, label: String) {
        val text = tv.text as Spanned
        // Finds the clickable span whose covered text equals label and calls its onClick directly,
        // as a tap on that text would. first throws when no span matches, which fails the test.
        text.getSpans(0, text.length, ClickableSpan::class.java)
            .first { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() == label }.onClick(tv)
    }

    /**
     * Defaults to the most recently shown dialog, so it must be called before any other dialog
     * appears.
     */
    private fun dialogClick(id: Int, dialog: Dialog = ShadowDialog.getLatestDialog()) = dialog.findViewById<View>(id).performClick()

    /**
     * With wheelId 0 no wheel is moved and only the confirm button is pressed, accepting the value
     * the popup opened on.
     */
    private fun popupClick(wheelId: Int = 0, position: Int = 0) {
        val view = shadowOf(app).latestPopupWindow.contentView
        if (wheelId != 0) view.findViewById<WheelView<String>>(wheelId).setSelection(position)
        view.findViewById<View>(R.id.queding).performClick()
    }

    private fun started(a: Activity, what: String): Intent {
        // The start happens asynchronously, for example after a network reply, so this waits until
        // one is queued and then reads it through nextStarted.
        waitUntil(what) { shadowOf(a).peekNextStartedActivity() != null }
        return nextStarted(a)!!
    }

    /** Types the phone, asks for a code, types what the server sent and confirms, as the user does on SignInActivity. */
    private fun codeLogin(sign: SignInActivity, phone: String, code: (String) -> String = { it }) {
        val b = sign.viewBinding
        b.etPhone.setText(phone)
        b.tvGetCode.performClick()
        // The toast shows the request has finished, so the server holds a code for this phone
        // before it is read.
        waitUntil("code sent") { lastToast() == "验证码已发送" }
        // The code lambda lets a test type a wrong code; by default the sent code is typed
        // unchanged.
        b.etCode.setText(code(server.lastSmsCode(phone)))
        b.btConfirm.performClick()
    }

    @Test
    fun j2AgreementDialogGatesLoginAndLinksOpenTheConfigPages() {
        val login = launch(LoginActivity::class.java).get()
        // The agreement links open URLs from the cached config, so the test waits for it before
        // tapping.
        waitUntil("config cached") { prefs.config != null }
        val config = prefs.config
        // With the box unticked, phone login shows the agreement dialog instead of opening
        // SignInActivity.
        login.viewBinding.llPhoneLogin.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        clickLink(dialog.findViewById(R.id.message), "《隐私政策》")
        assertEquals(config.privacyUrl, nextStarted(login)!!.getStringExtra("url"))
        // One confirm ticks the box, stores acceptance and goes on to SignInActivity.
        dialogClick(R.id.comfirm, dialog)
        assertTrue(login.viewBinding.checkbbox.isChecked && prefs.isPrivacyAgreementAccepted)
        assertEquals(SignInActivity::class.java.name, className(nextStarted(login)))

        clickLink(login.viewBinding.tvAgreementAll, "《儿童青少年保护协议》")
        // Launches the web screen with the intent the link produced, then checks the URL and title
        // it took from that intent.
        val web = launch(WebViewActivity::class.java, nextStarted(login)).get()
        assertEquals(config.youthAgreementUrl, shadowOf(web.viewBinding.webview).lastLoadedUrl)
        assertEquals("儿童青少年保护协议", web.viewBinding.title.text.toString())
    }

    @Test
    fun agreementGateCancelStartsNothingAndATickedBoxSkipsTheDialog() {
        val login = launch(LoginActivity::class.java).get()
        login.viewBinding.llPhoneLogin.performClick()
        // Cancelling leaves the box unticked, stores no acceptance and starts nothing.
        dialogClick(R.id.cancle)
        assertNull(nextStarted(login))
        assertFalse(login.viewBinding.checkbbox.isChecked || prefs.isPrivacyAgreementAccepted)

        login.viewBinding.checkbbox.performClick()
        val shown = ShadowDialog.getLatestDialog()
        login.viewBinding.llPhoneLogin.performClick()
        // assertSame shows that no new dialog appeared once the box had been ticked directly.
        assertSame(shown, ShadowDialog.getLatestDialog())
        assertEquals(SignInActivity::class.java.name, className(nextStarted(login)))
        assertTrue(prefs.isPrivacyAgreementAccepted)
    }

    @Test
    fun j3PhoneCodeLoginStoresTheTokenAndOpensMain() {
        val sign = launch(SignInActivity::class.java).get()
        codeLogin(sign, "13900000004")
        assertEquals(MainActivity::class.java.name, className(started(sign, "main opened")))
        // Reading the profile with the stored token and getting this phone's seeded nickname
        // proves the token belongs to that account.
        assertEquals("远山行者", api.getProfile(prefs.token).blockingFirst().data.nickname)
    }

    @Test
    fun wrongSmsCodeIsRefusedWithTheServersMessage() {
        val sign = launch(SignInActivity::class.java).get()
        // Types any code but the real one: the sent code plus one, with 9999 wrapping to 1000 so
        // it stays four digits.
        codeLogin(sign, "13900000004") { if (it == "9999") "1000" else (it.toInt() + 1).toString() }
        waitUntil("refusal shown") { lastToast() == "验证码错误或已失效" }
        assertNull(nextStarted(sign))
        // The token is still the value left by prefs.clear(), so nothing from the refused login
        // was stored.
        assertEquals("default", prefs.token)
    }

    @Test
    fun j4WeChatLoginInAuditThenBindAPhone() {
        server.setEnvironment("audit")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        // The installed package and the flag are both set, so the login screen treats WeChat as
        // available.
        WXAPIFactory.testWeChatInstalled = true
        // Runs a WeChat login from a fresh login screen. It ticks the box, taps WeChat, launches
        // WXEntryActivity with the intent that tap started, and returns the screen the login
        // answer opens.
        fun weChatLogin(): Intent {
            val login = launch(LoginActivity::class.java).get()
            waitUntil("WeChat row shown") { login.viewBinding.llWechat.visibility == View.VISIBLE }
            login.viewBinding.checkbbox.performClick()
            login.viewBinding.wechatLogin.performClick()
            launch(WXEntryActivity::class.java, nextStarted(login))
            return started(login, "login answered")
        }
        val toProfile = weChatLogin()
        // A new WeChat account has no phone, so the first profile screen is told to continue to
        // phone binding after saving.
        assertTrue(toProfile.getBooleanExtra(FristEditProfileActivity.EXTRA_NEED_BIND_PHONE_AFTER_PROFILE, false))
        val token = toProfile.getStringExtra("token")!!
        // The same WeChat account again, still without a phone: straight to binding one.
        assertEquals(SignInActivity::class.java.name, className(weChatLogin()))

        val profile = launch(FristEditProfileActivity::class.java, toProfile).get()
        with(profile.viewBinding) {
            waitUntil("random nickname") { tvNicheng.text.isNotEmpty() }
            // The fields are filled directly rather than through the pickers, which j5 exercises.
            tvShengri.text = "1990-05-01"
            tvTizhong.text = "60"
            tvShenggao.text = "170"
            btConfirm.performClick()
        }
        val bind = launch(SignInActivity::class.java, started(profile, "bind screen")).get()
        assertEquals("绑定手机号", bind.viewBinding.signTitle.text.toString())
        codeLogin(bind, "13800000044")
        assertEquals(MainActivity::class.java.name, className(started(bind, "main opened")))
        // Binding keeps the WeChat token instead of issuing a new one, and that token's account
        // now carries the bound phone's uuid.
        assertEquals(token, prefs.token)
        assertEquals(server.uuidOf("13800000044"), api.getProfile(token).blockingFirst().data.uuid.toString())

        prefs.clear() // signed out: with the phone bound, the same WeChat account goes straight to Main
        assertEquals(MainActivity::class.java.name, className(weChatLogin()))
        assertEquals(server.uuidOf("13800000044"), api.getProfile(prefs.token).blockingFirst().data.uuid.toString())
    }

    @Test
    fun j5FirstProfileIsSavedAndReadBack() {
        val sign = launch(SignInActivity::class.java).get()
        codeLogin(sign, "13800000055")
        val toProfile = started(sign, "profile opened")
        assertEquals(FristEditProfileActivity::class.java.name, className(toProfile))
        val token = toProfile.getStringExtra("token")!!
        val act = launch(FristEditProfileActivity::class.java, toProfile).get()
        val b = act.viewBinding
        waitUntil("random nickname") { b.tvNicheng.text.isNotEmpty() }

        b.llXingbie.performClick()
        // Picks the second gender option, which must show 女. The next random nickname must then
        // end in one of the listed words.
        popupClick(R.id.option_wheel, 1)
        assertEquals("女", b.tvXingbie.text.toString())
        b.ivRandom.performClick()
        waitUntil("female nickname") { listOf("姑娘", "小姐", "少女", "公主", "仙子").any { b.tvNicheng.text.endsWith(it) } }
        b.llShengri.performClick()
        popupClick()
        // Confirming the date picker without turning it gives today minus 18 years, the date it
        // opens on.
        assertEquals(LocalDate.now().minusYears(18).toString(), b.tvShengri.text.toString())
        b.llTizhong.performClick()
        // Wheel positions 20 and 25 end up saved as weight "50" and height "165", as asserted
        // below.
        popupClick(R.id.value_wheel, 20)
        b.llShenggao.performClick()
        popupClick(R.id.value_wheel, 25)

        // Granted up front, so the gallery choice goes straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        b.rlHead.performClick()
        dialogClick(R.id.tv_pick_gallery)
        val pick = nextStarted(act)!!
        // Copies a picture from the server into the cache, so the picker result points at a real
        // local file.
        val photo = File(act.cacheDir, "pick.png").apply { writeBytes(URL(server.baseUrl() + "files/pick.png").readBytes()) }
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val crop = nextStarted(act)!!
        // The picker result starts the cropper. Running UCropActivity with that intent yields the
        // result it returns, which is handed back to the profile screen.
        val cropper = shadowOf(Robolectric.buildActivity(UCropActivity::class.java, crop).setup().get())
        shadowOf(act).receiveResult(crop, cropper.resultCode, cropper.resultIntent)
        // The dialog shown right after the crop tracks the upload, so its closing marks the
        // upload's end.
        val uploading = ShadowDialog.getLatestDialog()
        waitUntil("avatar uploaded") { !uploading.isShowing }

        val nickname = b.tvNicheng.text.toString()
        b.btConfirm.performClick()
        assertEquals(MainActivity::class.java.name, className(started(act, "main opened")))
        assertEquals(token, prefs.token)
        val me = api.getProfile(token).blockingFirst().data
        // Gender 2 matches the 女 pick, and birthday, weight and height match the picker choices
        // above.
        assertEquals(listOf(2, nickname, LocalDate.now().minusYears(18).toString(), "50", "165"),
            listOf(me.gender, me.nickname, me.birthday, me.weight, me.height))
        // The saved avatar is the URL of the file the upload placed on the server.
        assertTrue(me.avatar!!.startsWith(server.baseUrl() + "files/up"))
    }

    @Test
    fun j6MainTabsUnreadDotImConnectAndEnumPrefetch() {
        signIn("13900000004")
        val main = launch(MainActivity::class.java).get()
        val b = main.viewBinding
        // The IM engine must be connected as this user's uuid, the same id server.sendAs targets
        // below.
        waitUntil("IM connected as the user") { ImEngine.get().userId == server.uuidOf("13900000004") }
        waitUntil("enums cached") { UserInfoEnumCache.read() != null }
        // Each tab moves the pager to its own index, 0 to 4 in order.
        listOf(b.llTuijian, b.llDongtai, b.llJuchang, b.llXiaoxi, b.llWode).forEachIndexed { i, tab ->
            tab.performClick()
            assertEquals(i, b.vp2.currentItem)
        }
        // With default item ids, ViewPager2's FragmentStateAdapter tags its fragments "f" plus the
        // position, so "f3" is the fourth page.
        assertTrue(main.supportFragmentManager.findFragmentByTag("f3") is ConversationListFragment)
        assertEquals(View.GONE, b.tvUnread.visibility)
        server.sendAs("20000001", server.uuidOf("13900000004"), 1, mapOf("content" to "你好"))
        // pullNow fetches the message just sent to this user, after which the unread dot must
        // appear.
        RongIMClient.getInstance().pullNow()
        waitUntil("unread dot") { b.tvUnread.visibility == View.VISIBLE }
    }

    @Test
    fun refusedRemoteConfigFetchLetsTheUserStay() {
        val token = signIn()
        val main = launch(MainActivity::class.java).get()
        waitUntil("profile cached") { prefs.user != null }
        // The named Firebase app shows the remote config check ran. The following assertions show
        // its refused fetch neither closed Main, signed the user out, nor opened another screen.
        assertTrue(FirebaseApp.getApps(main).any { it.name == "remote_config_gate" })
        assertFalse(main.isFinishing)
        assertEquals(token, prefs.token)
        assertNull(nextStarted(main))
    }

    @Test
    fun j7SettingsLinksAutoGreetLogoutAndDeleteAccount() {
        val token = signIn("13900000001")
        // Caches the config from getTags, so the privacy row has a URL to open.
        prefs.putConfig(Gson().toJson(api.getTags("").blockingFirst().data))
        val s = launch(SettingsAcitivity::class.java).get()
        val b = s.viewBinding
        b.llPrivacyPolicy.performClick()
        assertEquals(prefs.config.privacyUrl, nextStarted(s)!!.getStringExtra("url"))
        b.llAboutUs.performClick()
        assertEquals(AboutUsActivity::class.java.name, className(nextStarted(s)))
        b.llAlipayBind.performClick()
        assertEquals(BangDingAlipayActivity::class.java.name, className(nextStarted(s)))

        waitUntil("auto-greet row") { b.llAutoPickup.visibility == View.VISIBLE }
        // Flips whatever the current state is, then waits until the server's profile holds the
        // opposite value.
        val was = b.switchAutoPickup.isChecked
        b.switchAutoPickup.performClick()
        waitUntil("setting saved") { api.getProfile(token).blockingFirst().data.autoPickupEnabled == !was }

        b.llTuichu.performClick()
        dialogClick(R.id.comfirm)
        // Logging out through the confirm dialog opens the login screen and resets the token to
        // "default".
        assertEquals(LoginActivity::class.java.name, className(nextStarted(s)))
        assertEquals("default", prefs.token)

        signIn("13900000001")
        val s2 = launch(SettingsAcitivity::class.java).get()
        s2.viewBinding.llZhuxiao.performClick()
        dialogClick(R.id.comfirm)
        assertEquals(LoginActivity::class.java.name, className(started(s2, "login opened")))
        assertEquals("default", prefs.token)
        // Deleting the account also removes the phone's record on the server, so uuidOf fails.
        assertTrue(runCatching { server.uuidOf("13900000001") }.isFailure)
    }

    @Test
    fun businessCodesOpenTheirDialogAndItsButtonOpensTheScreen() {
        val phone = "13800000008"
        val token = signIn(phone)
        // The host only runs the subscriptions; each business code in a reply opens its dialog
        // there.
        val host = launch(AboutUsActivity::class.java).get() as BaseActivity<*>
        var failure: String? = null
        fun reply(call: Observable<out BaseResult<*>>): Dialog {
            var done = false
            host.addSubscription(call, object : ApiCallback<BaseResult<*>>() {
                override fun onSuccess(model: BaseResult<*>) {}
                override fun onFailure(msg: String) { failure = msg }
                override fun onFinish() { done = true }
            })
            // onFinish sets done whatever the outcome, after which the latest dialog is the one
            // this reply opened.
            waitUntil("reply") { done }
            return ShadowDialog.getLatestDialog()
        }
        fun opens(call: Observable<out BaseResult<*>>): Intent {
            val dialog = reply(call)
            dialogClick(R.id.fl_vip_dialog_confirm, dialog)
            // If confirming left the dialog up, cancel closes it before the next reply shows
            // another.
            if (dialog.isShowing) dialogClick(R.id.cancle, dialog)
            return nextStarted(host)!!
        }
        val coins = reply(api.unlockChat(token, mapOf("businessId" to "20000001")))
        assertEquals("金币不足，请先充值", coins.findViewById<TextView>(R.id.message).text.toString())
        dialogClick(R.id.cancle, coins)
        // The first identical call checked the message and cancelled; this one checks that confirm
        // opens the coin purchase screen.
        assertEquals(BuyCoinActivity::class.java.name, className(opens(api.unlockChat(token, mapOf("businessId" to "20000001")))))
        val vip = opens(api.getChatRoom(token, mapOf("toUserId" to 1003)))
        val svip = opens(api.getChatRoom(token, mapOf("toUserId" to 1004)))
        // Users 1003 and 1004 give replies that open VipActivity on tab 0 and tab 1 respectively.
        assertEquals(listOf(VipActivity::class.java.name to 0, VipActivity::class.java.name to 1),
            listOf(vip, svip).map { className(it) to it.getIntExtra(VipActivity.EXTRA_INITIAL_TAB, -1) })
        val cash = mapOf("exchangeId" to 4)
        // The same exchange is refused three ways in turn. First it leads to
        // MyCertificationActivity, after a passed face audit to ShiMingActivity, and after a
        // passed realName audit to BangDingAlipayActivity.
        assertEquals(MyCertificationActivity::class.java.name, className(opens(api.scoreExchange(token, cash))))
        server.setAudit(phone, "face", 1, null)
        assertEquals(ShiMingActivity::class.java.name, className(opens(api.scoreExchange(token, cash))))
        server.setAudit(phone, "realName", 1, null)
        assertEquals(BangDingAlipayActivity::class.java.name, className(opens(api.scoreExchange(token, cash))))

        server.setBanned(phone, true)
        launch(MainActivity::class.java)
        waitUntil("banned dialog") {
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text.toString() == "账号状态异常，请重新登录"
        }
        // Confirming the banned dialog signs out and opens the login screen.
        dialogClick(R.id.fl_vip_dialog_confirm)
        assertEquals(LoginActivity::class.java.name, className(shadowOf(app).nextStartedActivity))
        assertEquals("default", prefs.token)

        // Nothing listens on port 1 of localhost, so a client built from this base fails at the
        // network level. The generic network error message then reaches onFailure.
        System.setProperty("momo.api.base", "http://127.0.0.1:1/")
        reply(ApiClient.retrofit().create(ApiStores::class.java).getProfile(token))
        assertEquals(NetworkErrorHelper.getNetworkErrorMessage(null), failure)
    }

    @Test
    fun j9ScreenshotGuardOnTheChatListAndTheChat() {
        signIn("13900000004")
        val main = launch(MainActivity::class.java).get()
        waitUntil("profile cached") { prefs.user != null }
        // This phone's seeded user may not take screenshots.
        assertEquals(false, prefs.user.isCanScreenShot)
        // FLAG_SECURE on the window blocks screenshots and the content of the recents thumbnail.
        val secure = { a: Activity -> a.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0 }
        // Main opens on the first tab without the flag; switching to the message tab must turn it
        // on.
        assertFalse(secure(main))
        main.viewBinding.llXiaoxi.performClick()
        waitUntil("chat list guarded") { secure(main) }
        val toChat = Intent(app, MomoKitConversationActivity::class.java)
            .putExtra("targetId", "20000001").putExtra("conversationType", Conversation.ConversationType.PRIVATE)
        val chat = launch(MomoKitConversationActivity::class.java, toChat)
        assertTrue(secure(chat.get()))
        // Paused, the chat is still on screen and in the recents snapshot: the guard stays.
        assertTrue(secure(chat.pause().get()))

        signIn("13900000005") // his seed record lets him take screenshots
        launch(MainActivity::class.java)
        waitUntil("his profile cached") { prefs.user.uuid.toString() == server.uuidOf("13900000005") }
        // For a user allowed to take screenshots, the same chat opens without the flag.
        assertFalse(secure(launch(MomoKitConversationActivity::class.java, toChat).get()))
    }
}
