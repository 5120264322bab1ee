/*
 * Robolectric tests that walk the coin, VIP, order, wallet, exchange, asset-flow, check-in and
 * task screens against the base class's server fixture and API client. Each test signs in one
 * phone number, seeds balances or dates on the server, launches an activity, waits for its lists
 * and labels to load, then clicks through. It checks the toast, the views, and the server state
 * reached through `server` or `api`. The private helpers wrap view lookups, the wait for recycler
 * rows and dialogs, and the channel-then-pay clicks on the payment sheet.
 */
package com.cyvatro.momo

import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvatro.momo.ui.activity.AssetFlowRecordActivity
import com.cyvatro.momo.ui.activity.BuyCoinActivity
import com.cyvatro.momo.ui.activity.JifenDuihuanActivity
import com.cyvatro.momo.ui.activity.MainActivity
import com.cyvatro.momo.ui.activity.PurchaseRecordActivity
import com.cyvatro.momo.ui.activity.QiannbaoActivity
import com.cyvatro.momo.ui.activity.RenWuActivity
import com.cyvatro.momo.ui.activity.VipActivity
import com.cyvatro.momo.ui.dialog.DailyCheckInDialog
import com.cyvatro.momo.utils.PayInstallUtils
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.cyvatro.momo.utils.SystemUtils
import com.cyvatro.momo.wxapi.WXPayEntryActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J39-J46: coins, VIP, records, wallet, exchange, asset flow, check-in and tasks; payments answer unpaid. */
class MoneyJobsTest : AppTestBase() {
    /**
     * Every server call and sign-in uses this number, so all balances asserted below belong to
     * this one account.
     */
    private val phone = "13800000001"

    /**
     * Clearing preferences before each test stops a sign-in or cached value from an earlier test
     * from changing what screens load.
     */
    @Before
    fun freshPrefs() = SharedPreferencesUtils.getInstence().clear()

    /**
     * The WeChat flag is static and j39 sets it to true, so resetting it here keeps other tests
     * seeing WeChat as absent.
     */
    @After
    fun uninstallWeChat() {
        WXAPIFactory.testWeChatInstalled = false
    }

    /**
     * Registers a bare `PackageInfo` with only a package name in the shadow package manager, so
     * lookups by that name find the package.
     */
    private fun install(pkg: String) =
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = pkg })

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun rv(a: Activity, id: Int) = a.findViewById<RecyclerView>(id)

    /**
     * View holders exist only after the list has been laid out, so this waits for the position
     * first; the second lookup relies on the wait having just seen a holder.
     */
    private fun row(list: RecyclerView, pos: Int): View {
        waitUntil("row $pos") { list.findViewHolderForAdapterPosition(pos) != null }
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /**
     * `getLatestDialog` returns the most recently created dialog, so the match lambda lets a
     * caller skip an unrelated dialog. The return value is read again after the wait, so it is
     * whatever dialog is newest at that moment.
     */
    private fun dialog(what: String, match: (Dialog) -> Boolean): Dialog {
        waitUntil(what) { ShadowDialog.getLatestDialog()?.let { it.isShowing && match(it) } == true }
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Selects the channel row by its id before pressing pay, and returns the sheet so callers can
     * check which channel rows and price it showed.
     */
    private fun payNow(channel: Int): Dialog {
        val sheet = dialog("pay sheet") { it is BottomSheetDialog }
        sheet.findViewById<View>(channel).performClick()
        sheet.findViewById<View>(R.id.tv_pay_now).performClick()
        return sheet
    }

    /**
     * Compares only the most recent toast, and the match must be exact.
     */
    private fun toast(expected: String) = waitUntil("toast $expected") { lastToast() == expected }

    @Test
    fun j39BuyCoinsWithWeChatAnswersUnpaidAndKeepsTheBalance() {
        signIn(phone)
        server.addCoins(phone, 50)
        install(PayInstallUtils.PKG_WECHAT)
        WXAPIFactory.testWeChatInstalled = true
        // The WeChat package is installed and the SDK flag is set, so both payment channels are
        // offered. The sheet must show 50 coins and four SKUs before anything is tapped.
        val a = launch(BuyCoinActivity::class.java).get()
        val skus = rv(a, R.id.recycleview)
        waitUntil("balance and SKUs") { text(a, R.id.tv_coin_balance) == "50" && skus.adapter!!.itemCount == 4 }
        row(skus, 1).performClick()
        val sheet = payNow(R.id.layout_wechat)
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.layout_alipay).visibility)
        assertEquals("30", sheet.findViewById<TextView>(R.id.tv_price).text.toString())
        // Choosing WeChat starts an activity. Its intent is then delivered to
        // `WXPayEntryActivity`, and that launch must end in the cancelled-payment toast.
        waitUntil("WeChat opened") { shadowOf(a).peekNextStartedActivity() != null }
        launch(WXPayEntryActivity::class.java, nextStarted(a))
        toast("已取消支付")
        // A new instance is launched so the shown balance comes from a fresh load. The balance
        // must still read 50 both on screen and on the server.
        val again = launch(BuyCoinActivity::class.java).get()
        waitUntil("balance reloaded") { text(again, R.id.tv_coin_balance) == "50" }
        assertEquals(50, server.coins(phone))
    }

    @Test
    fun j40BuyVipWithAlipayLeavesTheLevelToTheServer() {
        signIn(phone)
        install(PayInstallUtils.PKG_ALIPAY)
        val c = launch(VipActivity::class.java)
        val a = c.get()
        val privileges = rv(a, R.id.recycleview)
        val products = rv(a, R.id.recycleview_taocan)
        // The default tier lists one product and three privileges. After the SVIP tab is picked
        // there are two products and six privileges, and expanding the list adds one more, for
        // seven.
        waitUntil("VIP rules") { products.adapter!!.itemCount == 1 && privileges.adapter!!.itemCount == 3 }
        a.findViewById<View>(R.id.rl_svip).performClick()
        assertEquals(2, products.adapter!!.itemCount)
        assertEquals(6, privileges.adapter!!.itemCount)
        a.findViewById<View>(R.id.zhankai).performClick()
        assertEquals(7, privileges.adapter!!.itemCount)
        a.findViewById<View>(R.id.kaitong).performClick()
        payNow(R.id.layout_alipay)
        toast("支付宝支付失败")
        // Pausing and resuming reruns the resume path, and idling the main looper runs its posted
        // work before the profile is read. The profile must still report level 0, and no expiry
        // may be shown.
        c.pause().resume()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(0, api.getProfile(SystemUtils.getHeader()).blockingFirst().data!!.vipLevel)
        assertEquals(View.GONE, a.findViewById<View>(R.id.vip_expireTime).visibility)
        // Once the server grants a level, a new screen on the SVIP tab shows the expiry line.
        server.setVip(phone, 2, 30)
        val b = launch(VipActivity::class.java).get()
        b.findViewById<View>(R.id.rl_svip).performClick()
        waitUntil("SVIP expiry shown") { b.findViewById<View>(R.id.vip_expireTime).visibility == View.VISIBLE }
        assertTrue(text(b, R.id.vip_expireTime).endsWith("到期"))
    }

    @Test
    fun unpaidAlipayWebPaymentCreditsNothing() {
        signIn(phone)
        val a = launch(BuyCoinActivity::class.java).get()
        val skus = rv(a, R.id.recycleview)
        waitUntil("SKUs") { skus.adapter!!.itemCount == 4 }
        row(skus, 0).performClick()
        val sheet = payNow(R.id.layout_alipay)
        // No payment app is installed in this test, so the sheet hides the WeChat row and only
        // Alipay is offered.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.layout_wechat).visibility)
        toast("已取消支付")
        assertEquals(0, server.coins(phone))
        // `single()` also asserts that exactly one order was created, and that order's status must
        // be 0.
        assertEquals(0, api.getOrderList(SystemUtils.getHeader(), mapOf("page" to 1)).blockingFirst().data!!.single().orderStatus)
    }

    @Test
    fun j41PurchaseRecordsListTheOrders() {
        signIn(phone)
        // Creates the order straight through the API rather than the pay sheet. The record page
        // then shows one row with the title 300金币, ¥30 and the pending status.
        api.createOrder(SystemUtils.getHeader(), hashMapOf("productId" to "2", "productType" to 1, "payChannel" to "1", "installed" to false))
            .blockingFirst()
        val buy = launch(BuyCoinActivity::class.java).get()
        buy.findViewById<View>(R.id.tv_record).performClick()
        val a = launch(PurchaseRecordActivity::class.java, nextStarted(buy)).get()
        val list = rv(a, R.id.recyclerview)
        waitUntil("orders") { list.adapter!!.itemCount == 1 }
        val r = row(list, 0)
        assertEquals("300金币", r.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("¥30", r.findViewById<TextView>(R.id.tv_amount).text.toString())
        assertEquals("待支付", r.findViewById<TextView>(R.id.tv_type).text.toString())
    }

    @Test
    fun j42WalletFromTheMeTabShowsBalancesAndOpensItsPages() {
        signIn(phone)
        server.addCoins(phone, 50)
        server.addScore(phone, 120)
        val main = launch(MainActivity::class.java).get()
        main.findViewById<View>(R.id.ll_wode).performClick()
        // The wait accepts either seeded value, so it only proves a balance has loaded on the Me
        // tab.
        waitUntil("Me tab balance") { main.findViewById<TextView>(R.id.tv_qianbao_coin)?.text.toString() in setOf("50", "120") }
        main.findViewById<View>(R.id.ll_qianbao).performClick()
        // `generateSequence` stops at the first null from `nextStarted`. So `first` takes started
        // intents until one targets the wallet, and throws if none does.
        val intent = generateSequence { nextStarted(main) }.first { it.component?.className == QiannbaoActivity::class.java.name }
        assertEquals("50", intent.getStringExtra(BuyCoinActivity.EXTRA_COIN))
        assertEquals("120", intent.getStringExtra(BuyCoinActivity.EXTRA_SCORE))
        val a = launch(QiannbaoActivity::class.java, intent).get()
        waitUntil("wallet balances") { text(a, R.id.btvcount) == "50" && text(a, R.id.btvjifencount) == "120" }
        // Each entry button must start its own activity; only the recharge button's coin extra is
        // checked.
        val opened = mapOf(
            R.id.go_chongzhi to BuyCoinActivity::class.java, R.id.go_duihuan to JifenDuihuanActivity::class.java,
            R.id.go_kaitong to VipActivity::class.java, R.id.go_wancheng to RenWuActivity::class.java,
            R.id.tv_record to AssetFlowRecordActivity::class.java,
        )
        for ((id, cls) in opened) {
            a.findViewById<View>(id).performClick()
            val next = nextStarted(a)!!
            assertEquals(cls.name, next.component?.className)
            if (id == R.id.go_chongzhi) assertEquals("50", next.getStringExtra(BuyCoinActivity.EXTRA_COIN))
        }
    }

    @Test
    fun j43ExchangeNeedsEnoughScore() {
        signIn(phone)
        server.addScore(phone, 50)
        val a = launch(JifenDuihuanActivity::class.java).get()
        val list = rv(a, R.id.recycleview)
        // The account starts with 50 points and the list has four items. Exchanging the first item
        // fails with the not-enough-points toast and leaves the score at 50.
        waitUntil("score and items") { text(a, R.id.tv_score) == "50" && list.adapter!!.itemCount == 4 }
        row(list, 0).findViewById<View>(R.id.button_text).performClick()
        dialog("confirm") { true }.findViewById<View>(R.id.comfirm).performClick()
        toast("积分不足")
        assertEquals(50, server.score(phone))
        // 50 + 60 = 110 points. After the second exchange the score reads 10, so that item took
        // 100 points and gave 10 coins, up from 0.
        server.addScore(phone, 60)
        row(list, 0).findViewById<View>(R.id.button_text).performClick()
        // This waits for a dialog whose confirm button is enabled, not just any dialog.
        dialog("confirm again") { it.findViewById<View>(R.id.comfirm).isEnabled }.findViewById<View>(R.id.comfirm).performClick()
        waitUntil("score after exchange") { text(a, R.id.tv_score) == "10" }
        assertEquals(10, server.coins(phone))
    }

    @Test
    fun j44AssetFlowShowsBothTabsRefreshesAndPages() {
        signIn(phone)
        // Twelve one-coin credits fill one page of 10 rows plus 2 more, and the single −1 score
        // entry is the only expense.
        repeat(12) { server.addCoins(phone, 1) }
        server.addScore(phone, -1)
        val a = launch(AssetFlowRecordActivity::class.java).get()
        val list = rv(a, R.id.recyclerview)
        waitUntil("first income page") { list.adapter!!.itemCount == 10 }
        // Waiting for the first row means the list has been laid out before the scroll that loads
        // the second page.
        row(list, 0)
        list.scrollBy(0, 10_000)
        waitUntil("second income page") { list.adapter!!.itemCount == 12 }
        a.findViewById<View>(R.id.tv_expense).performClick()
        waitUntil("expense tab") { list.adapter!!.itemCount == 1 }
        assertEquals("-1", row(list, 0).findViewById<TextView>(R.id.tv_amount).text.toString())
        // A second expense of −2 makes the refreshed expense tab show two rows.
        server.addScore(phone, -2)
        val refresh = a.findViewById<SwipeRefreshLayout>(R.id.refresh)
        // `setRefreshing(true)` does not call the listener, so the private listener is read by
        // reflection and invoked directly. The wait also requires the spinner to have stopped.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil("refreshed expense tab") { list.adapter!!.itemCount == 2 && !refresh.isRefreshing }
    }

    @Test
    fun j45DailyCheckInFromTheMainScreenPromptAndTheTaskCentre() {
        signIn(phone)
        val main = launch(MainActivity::class.java)
        val prompt = dialog("check-in prompt") { it is DailyCheckInDialog }
        // A fresh account sees the prompt with 0 days signed. Checking in closes it, shows the
        // success toast and adds 5 coins.
        assertEquals("已经签到0天", prompt.findViewById<TextView>(R.id.tv_checkin_signed_title)!!.text.toString())
        prompt.findViewById<View>(R.id.btn_daily_checkin_buy_coin)!!.performClick()
        toast("签到成功")
        assertFalse(prompt.isShowing)
        assertEquals(5, server.coins(phone))
        // After a pause and resume the latest dialog must not be showing, so the prompt does not
        // reappear after a check-in.
        main.pause().resume()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // With the server one day ahead the task centre shows 1 day. Another check-in brings it to
        // 2 days and the coins to 10, that is 5 per check-in.
        server.shiftDays(1)
        val a = launch(RenWuActivity::class.java).get()
        waitUntil("one day signed") { text(a, R.id.yiqiandao) == "已经签到1天" }
        a.findViewById<View>(R.id.ll_check_in_area).performClick()
        waitUntil("two days signed") { text(a, R.id.yiqiandao) == "已经签到2天" }
        assertEquals(10, server.coins(phone))
    }

    @Test
    fun checkInCountsOncePerDay() {
        signIn(phone)
        val a = launch(RenWuActivity::class.java).get()
        waitUntil("rules") { text(a, R.id.yiqiandao) == "已经签到0天" && a.findViewById<View>(R.id.ll_day1).isClickable }
        a.findViewById<View>(R.id.ll_day1).performClick()
        waitUntil("signed") { text(a, R.id.yiqiandao) == "已经签到1天" }
        // Tapping the check-in area and the day-2 cell on the same day must leave the count at 1.
        a.findViewById<View>(R.id.ll_check_in_area).performClick()
        a.findViewById<View>(R.id.ll_day2).performClick()
        // Idling, sleeping 300 ms and idling again gives background replies time to post their
        // results before the unchanged count and 5 coins are asserted.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("已经签到1天", text(a, R.id.yiqiandao))
        assertEquals(5, server.coins(phone))
    }

    @Test
    fun j46TaskCentreClaimsOnlyACompletedUnclaimedReward() {
        signIn(phone)
        val first = launch(RenWuActivity::class.java).get()
        waitUntil("check-in offered") { first.findViewById<View>(R.id.ll_day1).isClickable }
        first.findViewById<View>(R.id.ll_day1).performClick()
        waitUntil("signed") { text(first, R.id.yiqiandao) == "已经签到1天" }
        // A second instance is launched after the check-in so the task list loads with it already
        // recorded. The list must hold nine tasks.
        val a = launch(RenWuActivity::class.java).get()
        val list = rv(a, R.id.recycleview)
        waitUntil("tasks") { list.adapter!!.itemCount == 9 }
        // Row 2's button is disabled and row 1's is enabled. Claiming row 1 disables its button,
        // changes its text to 已领取 and brings the score to 10.
        assertFalse(row(list, 2).findViewById<View>(R.id.btn_claim).isEnabled)
        val claim = row(list, 1).findViewById<TextView>(R.id.btn_claim)
        assertTrue(claim.isEnabled)
        claim.performClick()
        toast("领取成功")
        waitUntil("claimed") { row(list, 1).findViewById<TextView>(R.id.btn_claim).let { !it.isEnabled && it.text == "已领取" } }
        assertEquals(10, server.score(phone))
    }
}
