/*
 * Shows the user's coin balance and a list of coin packages, and runs the purchase flow for a
 * tapped package. A tap requests the cash desk and shows a bottom sheet of payment channels.
 * Paying then creates an order, fetches a pay signature and hands off to WeChat or to Alipay,
 * which uses either H5 or the SDK. Before the hand-off, awaitingPaymentResult is set. If the user
 * comes back and onResume still sees the flag, the balance is reloaded once even when no payment
 * callback arrived. Payment listeners are stored in static dispatchers and are removed only while
 * they are still the ones this activity registered.
 */
package com.cyvatro.momo.ui.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.CashDeskItem
import com.cyvatro.momo.bean.result.CreateOrderData
import com.cyvatro.momo.bean.result.PayInfoResult
import com.cyvatro.momo.bean.result.PaySignData
import com.cyvatro.momo.databinding.LayoutByCoinBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.adapter.ByCoinAdapter
import com.cyvatro.momo.ui.adapter.SkeletonRecyclerAdapter
import com.cyvatro.momo.utils.AlipayPayDispatcher
import com.cyvatro.momo.utils.AlipayPayHelper
import com.cyvatro.momo.utils.PayCashDeskHelper
import com.cyvatro.momo.utils.PayInstallUtils
import com.cyvatro.momo.utils.SystemUtils
import com.cyvatro.momo.utils.WechatPayDispatcher
import com.cyvatro.momo.utils.WechatPayHelper
import com.cyvatro.momo.utils.alipay.PayResult
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.ArrayList
import java.util.HashMap

class BuyCoinActivity : BaseActivity<LayoutByCoinBinding>() {

    /**
     * Holds the coin packages. Whether its data is empty decides if the skeleton can show, and its
     * listener receives the tapped row position.
     */
    var adapter = ByCoinAdapter()
    /**
     * The H5 Alipay listener is kept here so clearAlipayPayListener can compare it by identity
     * with the one held in AlipayPayDispatcher.
     */
    private var alipayPayListener: AlipayPayDispatcher.Listener? = null
    /**
     * The WeChat listener is kept for the same identity comparison against
     * WechatPayDispatcher.listener in clearWechatPayListener.
     */
    private var wechatPayListener: WechatPayDispatcher.Listener? = null
    /**
     * A placeholder list shown in place of the real one while the package list loads. It is built
     * from the skeleton row layout and a count argument of 6.
     */
    private val skuSkeletonAdapter =
        SkeletonRecyclerAdapter(R.layout.item_buy_coin_skeleton_row, 6)
    /**
     * True only between the start of loadCoinSkuList and either of its callbacks.
     */
    private var skuSkeletonLoading = false
    /**
     * Set just before a payment app is launched. Payment callbacks and launch failures clear it,
     * and onResume checks it so the balance can be refreshed after returning.
     */
    private var awaitingPaymentResult = false

    /**
     * The skeleton shows only while loading and with no data yet, so a reload over an existing
     * list keeps the real rows visible. Exactly one of the two lists is visible at any time.
     */
    private fun applySkuSkeletonVisibility() {
        val showSkeleton = skuSkeletonLoading && adapter.data.isEmpty()
        viewBinding.skeletonRecyclerview.isVisible = showSkeleton
        viewBinding.recycleview.isVisible = !showSkeleton
    }

    override fun initView() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.recycleview.layoutManager = layoutManager
        viewBinding.recycleview.adapter = adapter
        viewBinding.skeletonRecyclerview.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.skeletonRecyclerview.adapter = skuSkeletonAdapter

        viewBinding.ivFinish.setOnClickListener { finish() }
        viewBinding.tvRecord.setOnClickListener { PurchaseRecordActivity.start(this) }
        // getOrNull ignores a position that is no longer in range, so a stale click does nothing.
        adapter.listener = { position ->
            adapter.data.getOrNull(position)?.let { payInfo ->
                val wechatInstalled = PayInstallUtils.isWeChatInstalled(packageManager)
                val alipayInstalled = PayInstallUtils.isAlipayInstalled(packageManager)
                // The cash-desk callback's onFinish is empty, so the loading dialog is dismissed
                // separately in both onSuccess and onFailure.
                globalDialog.show()
                // The install state of both payment apps goes into the cash-desk request body
                // built by PayCashDeskHelper, together with the package id and a quantity argument
                // of 1.
                val body = PayCashDeskHelper.buildRequestBody(
                    payInfo.gemSkuId,
                    1,
                    wechatInstalled,
                    alipayInstalled
                )
                addSubscription(
                    apiStores.cashDesk(SystemUtils.getHeader(), body),
                    object : ApiCallback<BaseResult<ArrayList<CashDeskItem>>>() {
                        override fun onSuccess(model: BaseResult<ArrayList<CashDeskItem>>) {
                            globalDialog.dismiss()
                            if (model.code == 0) {
                                // Null data becomes an empty list. showPaySelectDialog then finds
                                // no channel and only shows its "no payment method" toast.
                                val cashDeskList = model.data ?: arrayListOf()
                                showPaySelectDialog(
                                    payInfo.gemSkuId.toString(),
                                    cashDeskList,
                                    formatPriceForPaySheet(payInfo.price)
                                )
                            } else {
                                Toast.makeText(this@BuyCoinActivity, model.message, Toast.LENGTH_SHORT).show()
                            }
                        }

                        override fun onFailure(msg: String?) {
                            globalDialog.dismiss()
                            Toast.makeText(this@BuyCoinActivity, msg ?: "获取支付信息失败", Toast.LENGTH_SHORT).show()
                        }

                        override fun onFinish() {}
                    }
                )
            }
        }

        // The intent balance is shown right away and the skeleton state is applied before any
        // request starts. loadUserAsset later overwrites the balance when it succeeds.
        applyAssetFromIntent()
        applySkuSkeletonVisibility()
        loadUserAsset()
        loadCoinSkuList()
    }

    override fun onDestroy() {
        // Clearing both listeners here stops the static dispatchers from holding an anonymous
        // listener that captures this destroyed activity.
        clearWechatPayListener()
        clearAlipayPayListener()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Returning from a payment app resumes this activity, which is where the pending-result
        // refresh happens.
        refreshAfterPaymentIfNeeded()
    }

    /**
     * 返回后无论微信/支付宝是否回调成功或失败，都主动重新拉取资产，确保金币数及时更新。
     */
    private fun refreshAfterPaymentIfNeeded() {
        // The flag is reset first, so the refresh runs once per payment attempt and later resumes
        // do nothing. On the first resume after creation the flag is false and nothing happens.
        if (!awaitingPaymentResult) return
        awaitingPaymentResult = false
        clearAlipayPayListener()
        clearWechatPayListener()
        loadUserAsset()
    }

    private fun markAwaitingPaymentResult() {
        awaitingPaymentResult = true
    }

    private fun clearAwaitingPaymentResult() {
        awaitingPaymentResult = false
    }

    private fun applyAssetFromIntent() {
        // The balance label keeps its layout default when the extra is absent or is not a String.
        if (!intent.hasExtra(EXTRA_COIN)) return
        val coin = intent.getStringExtra(EXTRA_COIN) ?: return
        viewBinding.tvCoinBalance.text = coin
    }

    private fun loadUserAsset() {
        addSubscription(
            apiStores.getUserAsset(SystemUtils.getHeader()),
            object : ApiCallback<BaseResult<JsonObject>>() {
                override fun onSuccess(model: BaseResult<JsonObject>) {
                    val data = model.data
                    if (model.code == 0 && data != null) {
                        bindAssetFromJson(data)
                    } else {
                        Toast.makeText(this@BuyCoinActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String?) {
                    Toast.makeText(this@BuyCoinActivity, msg ?: "获取资产失败", Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {}
            }
        )
    }

    /**
     * Only the "coin" key is read, and the label falls back to "0" as described in
     * assetFieldToString.
     */
    private fun bindAssetFromJson(data: JsonObject) {
        viewBinding.tvCoinBalance.text = assetFieldToString(data, "coin")
    }

    /**
     * Keys are tried in order and the first non-null primitive wins; objects and arrays are
     * skipped. If no key matches, the result is "0". For example, {"coin": 120} gives "120", while
     * {"coin": null} or {"coin": {}} gives "0".
     */
    private fun assetFieldToString(obj: JsonObject, vararg keys: String): String {
        for (key in keys) {
            if (obj.has(key) && !obj.get(key).isJsonNull) {
                val el = obj.get(key)
                if (el.isJsonPrimitive) {
                    return primitiveToString(el.asJsonPrimitive)
                }
            }
        }
        return "0"
    }

    private fun primitiveToString(p: JsonPrimitive): String {
        // String primitives are returned as they are, and any other primitive is read through
        // asNumber and converted with toString.
        return if (p.isString) p.asString else p.asNumber.toString()
    }

    private fun loadCoinSkuList() {
        // The skeleton is switched on before the request, and both callbacks switch it off. If
        // packages are already shown, the real list stays visible throughout.
        skuSkeletonLoading = true
        applySkuSkeletonVisibility()
        addSubscription(
            apiStores.getCoin(SystemUtils.getHeader(), HashMap<String, Any>()),
            object : ApiCallback<PayInfoResult>() {
                override fun onSuccess(model: PayInfoResult) {
                    skuSkeletonLoading = false
                    applySkuSkeletonVisibility()
                    if (model.code == 0) {
                        // distinctBy keeps the first entry for each gemSkuId and keeps the
                        // server's order. For example, ids [3, 5, 3] become [3, 5].
                        val list = (model.data ?: arrayListOf()).distinctBy { it.gemSkuId }
                        adapter.setData(list)
                    } else {
                        Toast.makeText(this@BuyCoinActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String?) {
                    skuSkeletonLoading = false
                    applySkuSkeletonVisibility()
                    Toast.makeText(this@BuyCoinActivity, msg ?: "加载充值列表失败", Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {}
            }
        )
    }

    /**
     * Examples: "" or "  " gives "¥ 0", "12" gives "¥ 12", and "￥12" gives "¥12". An existing
     * prefix is kept without a space, and every full-width ￥ is swapped for ¥.
     */
    private fun formatPriceForPaySheet(raw: String): String {
        val t = raw.trim()
        if (t.isEmpty()) return "¥ 0"
        if (t.startsWith("¥") || t.startsWith("￥")) return t.replace("￥", "¥")
        return "¥ $t"
    }

    /**
     * Builds the channel sheet from the cash-desk rows. The sheet's only exit toward payment is
     * the pay-now button, which calls createOrder.
     */
    private fun showPaySelectDialog(productId: String, cashDeskRows: List<CashDeskItem>, fallbackPriceLabel: String) {
        val hasWechat = PayCashDeskHelper.hasWechatOption(cashDeskRows)
        val hasAlipay = PayCashDeskHelper.hasAlipayOption(cashDeskRows)
        if (!hasWechat && !hasAlipay) {
            Toast.makeText(this, "暂无可用支付方式", Toast.LENGTH_SHORT).show()
            return
        }

        val dialog = BottomSheetDialog(this)
        val contentView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_select, null)
        dialog.setContentView(contentView)
        dialog.setCanceledOnTouchOutside(true)
        // 设置为透明，去掉白色背景
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            bottomSheet?.background = ColorDrawable(Color.TRANSPARENT)
        }

        val tvPrice = contentView.findViewById<TextView>(R.id.tv_price)
        val tvWechatDiscount = contentView.findViewById<TextView>(R.id.tv_weixin_discount)
        val tvAlipayDiscount = contentView.findViewById<TextView>(R.id.tv_alipay_discount)

        // The discount is trimmed and parsed as a Double; null or unparsable text counts as 0.0
        // and hides the label. The shown text is the raw discount with "-" in front, so "5" shows
        // as "-5", while "0" or "abc" stays hidden.
        fun bindChannelDiscount(tv: TextView, row: CashDeskItem?) {
            val discountValue = row?.discount?.trim()?.toDoubleOrNull() ?: 0.0
            // 折扣为正数时显示
            if (discountValue > 0.0) {
                tv.visibility = View.VISIBLE
                tv.text = "-${row?.discount}"
            } else {
                tv.visibility = View.GONE
                tv.text = ""
            }
        }
        // Only the first row matching each channel supplies its discount.
        bindChannelDiscount(
            tvWechatDiscount,
            cashDeskRows.firstOrNull { PayCashDeskHelper.isWechatChannel(it.payChannel) }
        )
        bindChannelDiscount(
            tvAlipayDiscount,
            cashDeskRows.firstOrNull { PayCashDeskHelper.isAlipayChannel(it.payChannel, it.payChannelText) }
        )

        val layoutWechat = contentView.findViewById<View>(R.id.layout_wechat)
        val layoutAlipay = contentView.findViewById<View>(R.id.layout_alipay)
        layoutWechat.visibility = if (hasWechat) View.VISIBLE else View.GONE
        layoutAlipay.visibility = if (hasAlipay) View.VISIBLE else View.GONE
        val divider = contentView.findViewById<View>(R.id.divider_pay_methods)
        // The divider is shown only when both channel rows are visible.
        divider.visibility = if (hasWechat && hasAlipay) View.VISIBLE else View.GONE

        val ivRadioWechat = contentView.findViewById<ImageView>(R.id.iv_radio_wechat)
        val ivRadioAlipay = contentView.findViewById<ImageView>(R.id.iv_radio_alipay)
        // "1" 为微信，"2" 为支付宝
        var selectedChannel = if (hasAlipay) "2" else "1"

        // There are only two states: any value other than "1" marks Alipay as selected.
        fun refreshRadios() {
            val wx = selectedChannel == "1"
            ivRadioWechat.setImageResource(
                if (wx) R.drawable.pay_radio_selected else R.drawable.pay_radio_unselected
            )
            ivRadioAlipay.setImageResource(
                if (wx) R.drawable.pay_radio_unselected else R.drawable.pay_radio_selected
            )
        }

        // The price comes from the row PayCashDeskHelper.pickItem finds for the selected channel.
        // It falls back to the formatted package price when there is no row or the row's price is
        // null.
        fun applyPriceForChannel() {
            val row = PayCashDeskHelper.pickItem(cashDeskRows, selectedChannel)
            tvPrice.text = row?.price ?: fallbackPriceLabel
        }

        refreshRadios()
        applyPriceForChannel()

        layoutWechat.setOnClickListener {
            selectedChannel = "1"
            refreshRadios()
            applyPriceForChannel()
        }
        layoutAlipay.setOnClickListener {
            selectedChannel = "2"
            refreshRadios()
            applyPriceForChannel()
        }

        // The sheet closes before the order starts. The "1"/"2" selection is turned into the
        // payChannel value sent to the server by resolveOrderPayChannel.
        contentView.findViewById<View>(R.id.tv_pay_now).setOnClickListener {
            dialog.dismiss()
            val payChannel = PayCashDeskHelper.resolveOrderPayChannel(selectedChannel, cashDeskRows)
            createOrder(productId, payChannel)
        }

        contentView.findViewById<FrameLayout>(R.id.iv_close).setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * 创建订单，成功后获取支付签名。
     */
    private fun createOrder(productId: String, payChannel: String) {
        // The install state of the chosen channel's app is sent with the order; productType is
        // fixed at 1.
        val installed = PayCashDeskHelper.isPayAppInstalled(payChannel, packageManager)
        val map = hashMapOf<String, Any>(
            "productId" to productId,
            "productType" to 1,
            "payChannel" to payChannel,
            "installed" to installed
        )
        // This request's onFinish dismisses the loading dialog. getPaySign's callbacks dismiss it
        // as well on their own paths.
        globalDialog.show()
        addSubscription(
            apiStores.createOrder(SystemUtils.getHeader(), map),
            object : ApiCallback<BaseResult<CreateOrderData>>() {
                override fun onSuccess(model: BaseResult<CreateOrderData>) {
                    if (model.code == 0) {
                        getPaySign(model.data!!.orderCode, payChannel)
                    } else {
                        Toast.makeText(this@BuyCoinActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String?) {
                    Toast.makeText(this@BuyCoinActivity, msg ?: "订单创建失败", Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                    globalDialog.dismiss()
                }
            }
        )
    }

    /**
     * 获取支付签名并按 payChannel 分发微信/支付宝。
     */
    private fun getPaySign(orderCode: String, payChannel: String) {
        val params = hashMapOf<String, Any>("orderCode" to orderCode)
        addSubscription(
            apiStores.getPaySign(SystemUtils.getHeader(), params),
            object : ApiCallback<BaseResult<PaySignData>>() {
                override fun onSuccess(model: BaseResult<PaySignData>) {
                    if (model.code == 0) {
                        // The flag is set before any launch so a resume triggers a refresh. The
                        // unsupported-channel branch takes it back.
                        markAwaitingPaymentResult()
                        when {
                            // Alipay is tested before WeChat, so a channel that both helpers
                            // accept goes to Alipay.
                            PayCashDeskHelper.isAlipayChannel(payChannel) -> payByAlipay(model.data!!, orderCode)
                            PayCashDeskHelper.isWechatChannel(payChannel) -> payByWechat(model.data!!)
                            else -> {
                                clearAwaitingPaymentResult()
                                Toast.makeText(
                                    this@BuyCoinActivity,
                                    "暂不支持该支付方式",
                                    Toast.LENGTH_SHORT
                                ).show()
                                globalDialog.dismiss()
                            }
                        }
                    } else {
                        Toast.makeText(this@BuyCoinActivity, model.message, Toast.LENGTH_SHORT).show()
                        globalDialog.dismiss()
                    }
                }

                override fun onFailure(msg: String?) {
                    Toast.makeText(this@BuyCoinActivity, msg ?: "获取支付签名失败", Toast.LENGTH_SHORT).show()
                    globalDialog.dismiss()
                }

                override fun onFinish() {}
            }
        )
    }

    /**
     * The listener is placed in the static dispatcher before launching so a later result can reach
     * this activity. Every callback clears the flag and the listener, but only success reloads the
     * balance.
     */
    private fun payByWechat(paySign: PaySignData) {
        wechatPayListener = object : WechatPayDispatcher.Listener {
            override fun onPaySuccess() {
                clearAwaitingPaymentResult()
                clearWechatPayListener()
                Toast.makeText(this@BuyCoinActivity, "微信支付成功", Toast.LENGTH_SHORT).show()
                loadUserAsset()
            }

            override fun onPayCancel() {
                clearAwaitingPaymentResult()
                clearWechatPayListener()
                Toast.makeText(this@BuyCoinActivity, "已取消支付", Toast.LENGTH_SHORT).show()
            }

            override fun onPayFailed(message: String) {
                clearAwaitingPaymentResult()
                clearWechatPayListener()
                Toast.makeText(
                    this@BuyCoinActivity,
                    message.ifBlank { "微信支付失败" },
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        WechatPayDispatcher.listener = wechatPayListener
        // Launched only dismisses the loading dialog. Failed also takes back the awaiting flag and
        // the listener set just above.
        when (val result = WechatPayHelper.requestPay(this, paySign)) {
            is WechatPayHelper.LaunchResult.Launched -> globalDialog.dismiss()
            is WechatPayHelper.LaunchResult.Failed -> {
                clearAwaitingPaymentResult()
                clearWechatPayListener()
                globalDialog.dismiss()
                Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The dispatcher slot is emptied only when it still holds this activity's listener, so one
     * registered by another instance is left in place. The local reference is always dropped.
     */
    private fun clearWechatPayListener() {
        if (WechatPayDispatcher.listener === wechatPayListener) {
            WechatPayDispatcher.listener = null
        }
        wechatPayListener = null
    }

    /**
     * A non-blank payUrl selects the H5 path, the only path that registers a dispatcher listener.
     * The SDK path reports through handleAlipaySdkResult instead.
     */
    private fun payByAlipay(paySign: PaySignData, orderCode: String) {
        val isH5 = !paySign.payUrl.isNullOrBlank()
        if (isH5) {
            setupAlipayH5Listener(orderCode)
        }
        // On Failed, the listener is cleared only when the H5 path registered it.
        when (val result = AlipayPayHelper.requestPay(this, paySign, orderCode, ::handleAlipaySdkResult)) {
            is AlipayPayHelper.LaunchResult.H5Launched -> {
                globalDialog.dismiss()
            }

            is AlipayPayHelper.LaunchResult.Failed -> {
                clearAwaitingPaymentResult()
                if (isH5) clearAlipayPayListener()
                globalDialog.dismiss()
                Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
            }

            is AlipayPayHelper.LaunchResult.SdkLaunched -> {
                // SDK 路径由 handleAlipaySdkResult 关闭 globalDialog。
            }
        }
    }

    /**
     * Registers the H5 listener together with the pending order code. Each outcome clears the flag
     * and the listener, and both success and pending reload the balance.
     */
    private fun setupAlipayH5Listener(orderCode: String) {
        alipayPayListener = object : AlipayPayDispatcher.Listener {
            override fun onPaySuccess(orderCode: String) {
                clearAwaitingPaymentResult()
                clearAlipayPayListener()
                Toast.makeText(this@BuyCoinActivity, "支付宝支付成功", Toast.LENGTH_SHORT).show()
                loadUserAsset()
            }

            override fun onPayCancel(orderCode: String) {
                clearAwaitingPaymentResult()
                clearAlipayPayListener()
                Toast.makeText(this@BuyCoinActivity, "已取消支付", Toast.LENGTH_SHORT).show()
            }

            override fun onPayFailed(orderCode: String, message: String) {
                clearAwaitingPaymentResult()
                clearAlipayPayListener()
                Toast.makeText(
                    this@BuyCoinActivity,
                    message.ifBlank { "支付宝支付失败" },
                    Toast.LENGTH_SHORT
                ).show()
            }

            override fun onPayPending(orderCode: String) {
                // 结果待确认时仍刷新资产。
                clearAwaitingPaymentResult()
                clearAlipayPayListener()
                Toast.makeText(this@BuyCoinActivity, "支付结果确认中", Toast.LENGTH_SHORT).show()
                loadUserAsset()
            }
        }
        AlipayPayDispatcher.listener = alipayPayListener
        AlipayPayDispatcher.pendingOrderCode = orderCode
    }

    private fun clearAlipayPayListener() {
        if (AlipayPayDispatcher.listener === alipayPayListener) {
            AlipayPayDispatcher.listener = null
        }
        alipayPayListener = null
        // pendingOrderCode is reset whether or not the identity check above matched.
        AlipayPayDispatcher.pendingOrderCode = null
    }

    /**
     * 处理支付宝 SDK 支付回调。
     */
    private fun handleAlipaySdkResult(payResult: PayResult) {
        // This dismisses the dialog that the SdkLaunched branch left open. The comparison is
        // exact, and a null status falls to the failure toast. Only "9000" reloads the balance;
        // "8000" only shows the confirming toast.
        globalDialog.dismiss()
        clearAwaitingPaymentResult()
        val resultStatus = payResult.resultStatus
        if (TextUtils.equals(resultStatus, "9000")) {
            Toast.makeText(this, "支付宝支付成功", Toast.LENGTH_SHORT).show()
            loadUserAsset()
        } else if (TextUtils.equals(resultStatus, "8000")) {
            Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "支付宝支付失败", Toast.LENGTH_SHORT).show()
        }
        Log.i(TAG, "alipay result=$payResult")
    }

    companion object {
        /**
         * The intent key whose String value applyAssetFromIntent shows as the balance before the
         * asset request returns.
         */
        const val EXTRA_COIN = "extra_coin"

        const val EXTRA_SCORE = "extra_score"
        const val EXTRA_CHAT_TIMES = "extra_chat_times"
    }
}
