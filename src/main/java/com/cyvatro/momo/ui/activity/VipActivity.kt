/*
 * Presents two membership tiers, VIP and SVIP, with their privileges and purchasable packages, and
 * runs the purchase flow through WeChat or Alipay. initView wires the views, shows the cached
 * expiry label, shows a skeleton and requests the rule list. When the rules arrive they are stored
 * by level, and bindRuleData fills the privilege grid and package list for the current tab. A
 * purchase runs as a chain of requests: cashDesk, then the pay-method bottom sheet, then
 * createOrder, then getPaySign, then the WeChat or Alipay launch, and the result comes back
 * through a dispatcher listener or the SDK callback. awaitingPaymentResult and the two listener
 * fields must be cleared on every outcome, and onResume re-requests the profile so the expiry
 * label follows any purchase.
 */
package com.cyvatro.momo.ui.activity

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager

import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.CashDeskItem
import com.cyvatro.momo.bean.result.CreateOrderData
import com.cyvatro.momo.bean.result.MemberInfo
import com.cyvatro.momo.bean.result.PaySignData
import com.cyvatro.momo.bean.result.ProfileData
import com.cyvatro.momo.bean.result.VipPrivilege
import com.cyvatro.momo.bean.result.VipProduct
import com.cyvatro.momo.bean.result.VipRule
import com.cyvatro.momo.databinding.LayoutVipBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.adapter.VipDesItemAdapter
import com.cyvatro.momo.ui.adapter.VipProductAdapter
import com.cyvatro.momo.utils.AlipayPayDispatcher
import com.cyvatro.momo.utils.AlipayPayHelper
import com.cyvatro.momo.utils.PayCashDeskHelper
import com.cyvatro.momo.utils.PayInstallUtils
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.cyvatro.momo.utils.SystemUtils
import com.cyvatro.momo.utils.WechatPayDispatcher
import com.cyvatro.momo.utils.WechatPayHelper
import com.cyvatro.momo.utils.alipay.PayResult
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

class VipActivity : BaseActivity<LayoutVipBinding>() {
    /**
     * Holds TAB_VIP or TAB_SVIP and decides level 1 or 2 in every lookup. The page always starts
     * on VIP; an SVIP request from the intent is applied only after the rules load.
     */
    private var currentTab = TAB_VIP
    /**
     * Stores the product id rather than a row position, so returning to SVIP reselects the same
     * package if it is still listed. Null means nothing is chosen yet, and bindRuleData then picks
     * the first package.
     */
    private var selectedSvipProductId: Int? = null
    /**
     * True while the full privilege list is shown. bindRuleData resets it to false whenever the
     * list is not collapsible.
     */
    private var isZhankai = false // 是否已展开VIP描述
    /**
     * Keeps the exact instance handed to the dispatcher, so the clear methods can detach it by
     * identity.
     */
    private var wechatPayListener: WechatPayDispatcher.Listener? = null
    private var alipayPayListener: AlipayPayDispatcher.Listener? = null
    /** 已拉起微信/支付宝支付，等待支付结果 */
    private var awaitingPaymentResult = false

    /**
     * Created in initView. bindRuleData writes its spanCount, so bindRuleData must not run before
     * initView.
     */
    private lateinit var productLayoutManager: GridLayoutManager
    /**
     * The tab index is copied into its type by switchVip.
     */
    private val adapter = VipDesItemAdapter() // VIP描述区
    private val productAdapter = VipProductAdapter() // 底部套餐区
    // 会员规则数据：level 1=VIP, level 2=SVIP
    private var vipRuleMap: HashMap<Int, VipRule> = HashMap()
    // 外部通过 EXTRA_INITIAL_TAB 指定的初始 Tab，规则返回前缓存，返回后再切换
    private var pendingInitialTab: Int = -1
    /** 最新用户会员列表（含 VIP 到期时间），用于展示「xxxx 到期」 */
    private var currentMemberList: List<MemberInfo> = emptyList()

    /**
     * Wiring comes first, then the cached expiry label, then the skeleton and the rule request.
     * The rule callback relies on pendingInitialTab already being read here.
     */
    override fun initView() {
        // Read before loadVipRules so the rule callback can apply it.
        pendingInitialTab = intent.getIntExtra(EXTRA_INITIAL_TAB, -1)

        viewBinding.tvRecord.setOnClickListener { PurchaseRecordActivity.start(this) }

        viewBinding.rlVip.setOnClickListener { switchVip(TAB_VIP) }
        viewBinding.rlSvip.setOnClickListener { switchVip(TAB_SVIP) }

        // Buying starts here: resolve the chosen package, convert its id, then ask the cash desk
        // which channels and prices apply.
        viewBinding.kaitong.setOnClickListener {
            // Null only when the package list is empty. Otherwise it falls back to the first row.
            val productId = getCurrentSelectedProductId()
            if (productId == null) {
                Toast.makeText(this, "暂无可购买套餐", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The id is carried as a string for the order request but must parse to an Int for the
            // cash-desk body.
            val id = productId.toIntOrNull()
            if (id == null) {
                Toast.makeText(this, "商品信息异常", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The install flags go into the cash-desk body; createVipOrder checks installation
            // again for the chosen channel.
            val hasWechat = PayInstallUtils.isWeChatInstalled(packageManager)
            val hasAlipay = PayInstallUtils.isAlipayInstalled(packageManager)
            // Both onSuccess and onFailure dismiss this dialog.
            globalDialog.show()
            val body = PayCashDeskHelper.buildRequestBody(
                productId = id,
                productType = 2,
                hasWechat = hasWechat,
                hasAlipay = hasAlipay,
            )
            addSubscription(apiStores.cashDesk(SystemUtils.getHeader(), body), object : ApiCallback<BaseResult<ArrayList<CashDeskItem>>>() {
                override fun onSuccess(model: BaseResult<ArrayList<CashDeskItem>>) {
                    globalDialog.dismiss()
                    if (model.code == 0) {
                        // Null data is handed on as an empty list.
                        val cashDeskRows = model.data ?: emptyList()
                        showPaySelectDialog(
                            productId = productId,
                            cashDeskRows = cashDeskRows,
                            fallbackPriceLabel = getCurrentSelectedProductPriceLabel(),
                        )
                    } else {
                        Toast.makeText(this@VipActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String?) {
                    globalDialog.dismiss()
                    Toast.makeText(this@VipActivity, msg ?: "获取支付信息失败", Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {}
            })
        }

        // 权益列表：2列
        val layoutManager = GridLayoutManager(this, 2)
        // Two columns for privileges.
        viewBinding.recycleview.layoutManager = layoutManager
        viewBinding.recycleview.adapter = adapter
        adapter.setData(emptyList())

        // 套餐列表（上下排列）：默认1列，SVIP时切换为3列横排
        productLayoutManager = GridLayoutManager(this, 1)
        viewBinding.recycleviewTaocan.layoutManager = productLayoutManager
        viewBinding.recycleviewTaocan.adapter = productAdapter
        productAdapter.listener = { position ->
            // VIP 页禁止选择，SVIP 页可以选择并影响底部支付
            if (currentTab == TAB_SVIP) {
                productAdapter.updateSelectedPosition(position)
                // Keeping the id instead of the position lets bindRuleData find the same package
                // after a reload or tab switch.
                selectedSvipProductId = productAdapter.data.getOrNull(position)?.productId
            }
        }
        productAdapter.setData(emptyList())

        // Re-reads the privileges from vipRuleMap on each tap. With 10 privileges: collapsed shows
        // 6, one tap shows 10, another tap shows 6 again. The button is visible only when
        // bindRuleData found more than 6 on SVIP.
        viewBinding.zhankai.setOnClickListener {
            val list = getCurrentPrivilegesForUi()
            if (isZhankai) {
                // 展开 -> 收起，仅展示前6条
                adapter.setData(list.take(6))
                viewBinding.zhankai.setImageResource(R.mipmap.vip_zhankai)
            } else {
                // 收起 -> 展开
                adapter.setData(list)
                viewBinding.zhankai.setImageResource(R.mipmap.vip_shouqi)
            }
            isZhankai = !isZhankai
        }

        // 先从缓存读取会员列表并绑定到期时间（秒显），再请求 profile 刷新
        loadVipMemberInfoFromCache()
        bindVipExpireTimeForCurrentTab()

        // Stays visible until either rule callback runs.
        applyVipSkeleton(true)
        loadVipRules()
    }

    private fun applyVipSkeleton(show: Boolean) {
        viewBinding.vipSkeleton.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** 切换 VIP / SVIP Tab 的样式与数据 */
    @Suppress("DEPRECATION")
    private fun switchVip(index: Int) {
        currentTab = index
        if (index == TAB_VIP) {
            viewBinding.rlVipSelect.visibility = View.VISIBLE
            viewBinding.rlVip.visibility = View.GONE
            viewBinding.rlSvipSelect.visibility = View.GONE
            viewBinding.rlSvip.visibility = View.VISIBLE
            viewBinding.bg.setBackgroundResource(R.mipmap.vip_ac_bg)
            viewBinding.kaitong.setBackgroundResource(R.drawable.kai_vip_bg)
            // On VIP the expand button is hidden. On SVIP it is shown first, and bindRuleData
            // hides it again unless there are more than 6 privileges.
            viewBinding.zhankai.visibility = View.GONE
            viewBinding.huiyuantaocan.setTextColor(resources.getColor(R.color.vip_color))
            viewBinding.huiyuantaocan1.setBackgroundResource(R.color.vip_color)
            viewBinding.huiyuantaocan2.setBackgroundResource(R.color.vip_color)
            viewBinding.vipExpireTime.setBackgroundResource(R.drawable.vip_expire_time_bg)
        } else {
            viewBinding.rlVipSelect.visibility = View.GONE
            viewBinding.rlVip.visibility = View.VISIBLE
            viewBinding.rlSvipSelect.visibility = View.VISIBLE
            viewBinding.rlSvip.visibility = View.GONE
            viewBinding.vipExpireTime.setBackgroundResource(R.drawable.svip_expire_time_bg)
            viewBinding.bg.setBackgroundResource(R.mipmap.svip_bg)
            viewBinding.kaitong.setBackgroundResource(R.drawable.kai_svip_bg)
            viewBinding.zhankai.visibility = View.VISIBLE
            viewBinding.huiyuantaocan.setTextColor(resources.getColor(R.color.svip_color))
            viewBinding.huiyuantaocan1.setBackgroundResource(R.color.svip_color)
            viewBinding.huiyuantaocan2.setBackgroundResource(R.color.svip_color)
        }
        // Both adapters redraw their current rows with the new type before bindRuleData replaces
        // their data.
        adapter.type = index
        adapter.notifyDataSetChanged()
        productAdapter.type = index
        productAdapter.notifyDataSetChanged()
        bindVipExpireTimeForCurrentTab()
        // If the rules have not arrived yet, both lists become empty for the new tab.
        bindRuleData()
    }

    /**
     * Also runs right after initView, so the profile is requested every time the screen becomes
     * visible, including on return from a payment app.
     */
    override fun onResume() {
        super.onResume()
        refreshAfterPaymentIfNeeded()
        // 刷新 profile 并更新会员到期时间展示
        refreshVipMemberInfo()
    }

    /**
     * Acts only once per launched payment. It resets the flag, then detaches both dispatcher
     * listeners, so this activity stops waiting on them once the user is back.
     */
    private fun refreshAfterPaymentIfNeeded() {
        if (!awaitingPaymentResult) return
        awaitingPaymentResult = false
        clearAlipayPayListener()
        clearWechatPayListener()
    }

    private fun markAwaitingPaymentResult() {
        awaitingPaymentResult = true
    }

    private fun clearAwaitingPaymentResult() {
        awaitingPaymentResult = false
    }

    /**
     * The listener objects capture this activity, so they are detached from the dispatchers before
     * the activity goes away.
     */
    override fun onDestroy() {
        clearWechatPayListener()
        clearAlipayPayListener()
        super.onDestroy()
    }


    /** 从本地缓存读取会员列表，用于秒显到期时间 */
    private fun loadVipMemberInfoFromCache() {
        // Any exception while reading preferences counts as no membership, which hides the expiry
        // label.
        currentMemberList = try {
            SharedPreferencesUtils.getInstence().getUser()?.member ?: emptyList()
        } catch (_: Throwable) {
            emptyList()
        }
    }

    /** 请求 profile 接口，更新缓存与会员到期展示 */
    private fun refreshVipMemberInfo() {
        // On code 0 with data present, writes the profile JSON to preferences (read back by
        // loadVipMemberInfoFromCache) and rebinds the label. A non-zero code changes nothing.
        addSubscription(apiStores.getProfile(SystemUtils.getHeader()), object : ApiCallback<BaseResult<ProfileData>>() {
            override fun onSuccess(model: BaseResult<ProfileData>) {
                if (model.code == 0) {
                    model.data?.let { profile ->
                        SharedPreferencesUtils.getInstence().putUser(Gson().toJson(profile))
                        currentMemberList = profile.member ?: emptyList()
                        bindVipExpireTimeForCurrentTab()
                    }
                }
            }

            override fun onFailure(msg: String?) {
                // 静默失败，保留缓存展示
                loadVipMemberInfoFromCache()
                bindVipExpireTimeForCurrentTab()
            }

            override fun onFinish() {}
        })
    }

    /** 根据当前 Tab（VIP/SVIP）取会员列表中对应 vipLevel 的 expireTime 展示，没有则隐藏 */
    private fun bindVipExpireTimeForCurrentTab() {
        val targetLevel = if (currentTab == TAB_VIP) 1 else 2
        // Only an entry with the tab's level and isActive exactly true counts; null or false is
        // skipped. With an active level-1 entry and an inactive level-2 entry, the SVIP tab hides
        // the label.
        val member = currentMemberList.find { it.vipLevel == targetLevel && it.isActive == true }
        // An expiry that is only whitespace becomes null, which hides the label.
        val expireTime = member?.expireTime?.trim()?.takeIf { it.isNotEmpty() }
        if (expireTime.isNullOrBlank()) {
            viewBinding.vipExpireTime.visibility = View.GONE
        } else {
            viewBinding.vipExpireTime.visibility = View.VISIBLE
            viewBinding.vipExpireTime.text = "$expireTime 到期"
        }
    }

    private fun loadVipRules() {
        // Loads both tiers at once. The skeleton ends in both callbacks, and a requested initial
        // tab is applied only after the rules are bound.
        addSubscription(apiStores.getVipRule(SystemUtils.getHeader()), object : ApiCallback<BaseResult<ArrayList<VipRule>>>() {
            override fun onSuccess(model: BaseResult<ArrayList<VipRule>>) {
                // 不论成败都先结束骨架屏
                applyVipSkeleton(false)
                if (model.code == 0) {
                    vipRuleMap.clear()
                    // If two entries share a level, the later one wins.
                    model.data.forEach { vipRuleMap[it.level] = it }
                    bindRuleData()
                    // 规则到达后再切换到指定 Tab
                    if (pendingInitialTab == TAB_VIP || pendingInitialTab == TAB_SVIP) {
                        // switchVip calls bindRuleData again for the new tab, so the binding just
                        // above is redrawn for that level.
                        switchVip(pendingInitialTab)
                        pendingInitialTab = -1
                    }
                } else {
                    Toast.makeText(this@VipActivity, model.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(msg: String?) {
                // 失败回退：结束骨架屏，不阻断页面
                applyVipSkeleton(false)
                Toast.makeText(this@VipActivity, msg ?: "获取会员规则失败", Toast.LENGTH_SHORT).show()
            }

            override fun onFinish() {}
        })
    }

    /**
     * Fills the privilege grid and the package list for the current level, fixes the selection,
     * and decides whether the SVIP privilege list starts collapsed.
     */
    private fun bindRuleData() {
        val level = if (currentTab == TAB_VIP) 1 else 2
        val rule = vipRuleMap[level]
        val privileges = rule?.privileges ?: emptyList()
        val products = rule?.product ?: emptyList()
        // VIP: 固定展示第一条；SVIP: 可选择，默认第一条
        val singleVipProducts: List<VipProduct> = if (currentTab == TAB_VIP) {
            // VIP shows at most one package, the first.
            products.take(1)
        } else {
            products
        }

        // 套餐布局：VIP 1 列；SVIP 3 列
        productLayoutManager.spanCount = if (currentTab == TAB_VIP) 1 else 3

        // SVIP 选中逻辑：有选中项保持，无则默认第一条；VIP 不允许选择
        when (currentTab) {
            TAB_SVIP -> {
                // With package ids [11, 12, 13] and 12 selected, idx is 1. If the selected id is
                // 99, idx is -1, so row 0 is selected and the stored id becomes 11.
                val idx = singleVipProducts.indexOfFirst { it.productId == selectedSvipProductId }
                if (idx >= 0) {
                    productAdapter.selectedPosition = idx
                } else {
                    // With no packages, the position is -1 and the stored id becomes null.
                    productAdapter.selectedPosition = if (singleVipProducts.isNotEmpty()) 0 else -1
                    selectedSvipProductId = singleVipProducts.firstOrNull()?.productId
                }
            }
            else -> productAdapter.selectedPosition = -1
        }

        // SVIP 默认只展示前6条（需要接口数据 > 6）
        val shouldCollapse = currentTab == TAB_SVIP && privileges.size > 6
        viewBinding.zhankai.visibility = if (shouldCollapse) View.VISIBLE else View.GONE
        // Clearing the flag makes the next collapsible list start collapsed.
        if (!shouldCollapse) isZhankai = false

        if (shouldCollapse) {
            val toShow = if (isZhankai) privileges else privileges.take(6)
            adapter.setData(toShow)
            viewBinding.zhankai.setImageResource(if (isZhankai) R.mipmap.vip_shouqi else R.mipmap.vip_zhankai)
        } else {
            adapter.setData(privileges)
        }

        // Set last, after selectedPosition, so the rows draw with the right selection.
        productAdapter.setData(singleVipProducts)
    }

    private fun getCurrentPrivilegesForUi(): List<VipPrivilege> {
        val level = if (currentTab == TAB_VIP) 1 else 2
        return vipRuleMap[level]?.privileges ?: emptyList()
    }

    /**
     * Returns the id as a string. If the stored SVIP id is missing or not found, it falls back to
     * row 0, the same rule getCurrentSelectedProductPriceLabel uses.
     */
    private fun getCurrentSelectedProductId(): String? {
        val products = productAdapter.data
        if (products.isEmpty()) return null
        val idx = when (currentTab) {
            TAB_SVIP -> products.indexOfFirst { it.productId == selectedSvipProductId }
            else -> 0
        }.let { if (it < 0 || it >= products.size) 0 else it }
        return products.getOrNull(idx)?.productId?.toString()
    }

    /** 支付弹窗价格统一展示为 ¥ 前缀 */
    private fun formatPriceForPaySheet(raw: String): String {
        val t = raw.trim()
        if (t.isEmpty()) return "¥ 0"
        if (t.startsWith("¥") || t.startsWith("￥")) {
            return t.replace("￥", "¥")
        }
        return "¥ $t"
    }

    /**
     * Uses the same index rule as getCurrentSelectedProductId, so the label matches the package
     * being bought. A null price becomes "¥ 0".
     */
    private fun getCurrentSelectedProductPriceLabel(): String {
        val products = productAdapter.data
        if (products.isEmpty()) return "¥ 0"
        val idx = when (currentTab) {
            TAB_SVIP -> products.indexOfFirst { it.productId == selectedSvipProductId }
            else -> 0
        }.let { if (it < 0 || it >= products.size) 0 else it }
        return formatPriceForPaySheet(products.getOrNull(idx)?.price ?: "0")
    }

    /**
     * Builds the bottom sheet from the cash-desk rows and returns early when neither channel is
     * offered. The chosen channel lives in a local that both row listeners change and the pay
     * button reads.
     */
    private fun showPaySelectDialog(productId: String, cashDeskRows: List<CashDeskItem>, fallbackPriceLabel: String) {
        val hasWechat = PayCashDeskHelper.hasWechatOption(cashDeskRows)
        val hasAlipay = PayCashDeskHelper.hasAlipayOption(cashDeskRows)
        if (!hasWechat && !hasAlipay) {
            Toast.makeText(this, "暂无可用支付方式", Toast.LENGTH_SHORT).show()
            return
        }

        val dialog = BottomSheetDialog(this)
        val contentView: View = LayoutInflater.from(this).inflate(R.layout.dialog_pay_select, null)
        dialog.setContentView(contentView)
        dialog.setCanceledOnTouchOutside(true) // 点击外部关闭
        // Once shown, the sheet container's background is made transparent so the layout's own
        // background shows. A missing container is skipped.
        dialog.setOnShowListener { dialog1: DialogInterface? ->
            // 设置透明背景
            val bottomSheet =
                dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                it.setBackground(ColorDrawable(Color.TRANSPARENT))

            }
        }

        val tvPrice = contentView.findViewById<TextView>(R.id.tv_price)
        val tvWechatDiscount = contentView.findViewById<TextView>(R.id.tv_weixin_discount)
        val tvAlipayDiscount = contentView.findViewById<TextView>(R.id.tv_alipay_discount)
        // The first matching row per channel is used only for the discount badges.
        val wechatRow = cashDeskRows.firstOrNull { PayCashDeskHelper.isWechatChannel(it.payChannel) }
        val alipayRow = cashDeskRows.firstOrNull {
            PayCashDeskHelper.isAlipayChannel(it.payChannel, it.payChannelText)
        }
        bindChannelDiscount(tvWechatDiscount, wechatRow)
        bindChannelDiscount(tvAlipayDiscount, alipayRow)

        val layoutWechat = contentView.findViewById<View>(R.id.layout_wechat)
        val layoutAlipay = contentView.findViewById<View>(R.id.layout_alipay)
        layoutWechat.isVisible = hasWechat
        layoutAlipay.isVisible = hasAlipay
        val dividerPayMethods = contentView.findViewById<View>(R.id.divider_pay_methods)
        // The divider appears only when both rows are visible.
        dividerPayMethods.isVisible = hasWechat && hasAlipay
        val ivRadioWechat = contentView.findViewById<ImageView>(R.id.iv_radio_wechat)
        val ivRadioAlipay = contentView.findViewById<ImageView>(R.id.iv_radio_alipay)

        // 默认选择：有支付宝优先选支付宝，否则选微信
        var selectedChannel = if (hasAlipay) "2" else "1"
        refreshRadios(selectedChannel, ivRadioWechat, ivRadioAlipay)
        applyPriceForChannel(
            cashDeskRows = cashDeskRows,
            tvPrice = tvPrice,
            fallbackPriceLabel = fallbackPriceLabel,
            channel = selectedChannel,
        )

        // Each tap switches the radio icons and replaces the shown price with that channel's
        // price.
        layoutWechat.setOnClickListener {
            selectedChannel = "1"
            refreshRadios(selectedChannel, ivRadioWechat, ivRadioAlipay)
            applyPriceForChannel(
                cashDeskRows = cashDeskRows,
                tvPrice = tvPrice,
                fallbackPriceLabel = fallbackPriceLabel,
                channel = selectedChannel,
            )
        }
        layoutAlipay.setOnClickListener {
            selectedChannel = "2"
            refreshRadios(selectedChannel, ivRadioWechat, ivRadioAlipay)
            applyPriceForChannel(
                cashDeskRows = cashDeskRows,
                tvPrice = tvPrice,
                fallbackPriceLabel = fallbackPriceLabel,
                channel = selectedChannel,
            )
        }

        contentView.findViewById<View>(R.id.tv_pay_now).setOnClickListener {
            dialog.dismiss()
            // The helper turns the sheet's "1"/"2" choice and the rows into the channel value sent
            // with the order.
            val payChannel = PayCashDeskHelper.resolveOrderPayChannel(selectedChannel, cashDeskRows)
            createVipOrder(productId, payChannel)
        }

        contentView.findViewById<FrameLayout>(R.id.iv_close).setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Shows the raw discount text with a minus sign when it parses as a positive number. For
     * example, "5" shows "-5", while "0", "abc" or a null row hide the badge.
     */
    private fun bindChannelDiscount(tv: TextView, row: CashDeskItem?) {
        val value = row?.discount?.trim()?.toDoubleOrNull() ?: 0.0
        if (value > 0) {
            tv.isVisible = true
            tv.text = "-${row?.discount}"
        } else {
            tv.isVisible = false
            tv.text = ""
        }
    }

    private fun applyPriceForChannel(
        cashDeskRows: List<CashDeskItem>,
        tvPrice: TextView,
        fallbackPriceLabel: String,
        channel: String,
    ) {
        val selected = PayCashDeskHelper.pickItem(cashDeskRows, channel)
        // The cash-desk price is shown as given, without formatPriceForPaySheet. The fallback
        // label is already formatted.
        tvPrice.text = selected?.price ?: fallbackPriceLabel
    }

    private fun refreshRadios(selectedChannel: String, ivRadioWechat: ImageView, ivRadioAlipay: ImageView) {
        // Only "1" marks WeChat; any other value marks Alipay.
        val wechatSelected = selectedChannel == "1"
        ivRadioWechat.setImageResource(if (wechatSelected) R.drawable.pay_radio_selected else R.drawable.pay_radio_unselected)
        ivRadioAlipay.setImageResource(if (wechatSelected) R.drawable.pay_radio_unselected else R.drawable.pay_radio_selected)
    }

    /**
     * 创建VIP订单
     */
    private fun createVipOrder(productId: String, payChannel: String) {
        val paramsMap = hashMapOf<String, Any>(
            "productId" to productId,
            "productType" to 2, // VIP固定类型2
            "payChannel" to payChannel,
            "installed" to PayCashDeskHelper.isPayAppInstalled(payChannel, packageManager)
        )
        globalDialog.show()
        addSubscription(apiStores.createOrder(SystemUtils.getHeader(), paramsMap), object : ApiCallback<BaseResult<CreateOrderData>>() {
            override fun onSuccess(model: BaseResult<CreateOrderData>) {
                if (model.code == 0) {
                    // 订单创建成功，获取支付签名
                    val orderCode = model.data.orderCode
                    getPaySign(orderCode, payChannel)
                } else {
                    Toast.makeText(this@VipActivity, model.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(msg: String?) {
                Toast.makeText(this@VipActivity, msg ?: "订单创建失败", Toast.LENGTH_SHORT).show()
            }

            override fun onFinish() {
                globalDialog.dismiss()
            }
        })
    }

    /**
     * 获取支付签名
     */
    private fun getPaySign(orderCode: String, payChannel: String) {
        val paramsMap = hashMapOf<String, Any>(
            "orderCode" to orderCode
        )
        addSubscription(apiStores.getPaySign(SystemUtils.getHeader(), paramsMap), object : ApiCallback<BaseResult<PaySignData>>() {
            override fun onSuccess(model: BaseResult<PaySignData>) {
                if (model.code == 0) {
                    // Set before launching, so onResume after returning from the payment app knows
                    // a payment was started.
                    markAwaitingPaymentResult()
                    // Alipay is tested before WeChat. An unmatched channel undoes the flag in the
                    // else branch.
                    if (PayCashDeskHelper.isAlipayChannel(payChannel)) {
                        payByAlipay(model.data, orderCode)
                    } else if (PayCashDeskHelper.isWechatChannel(payChannel)) {
                        payByWechat(model.data)
                    } else {
                        clearAwaitingPaymentResult()
                        Toast.makeText(this@VipActivity, "暂不支持该支付方式", Toast.LENGTH_SHORT).show()
                        globalDialog.dismiss()
                    }
                } else {
                    Toast.makeText(this@VipActivity, model.message, Toast.LENGTH_SHORT).show()
                    globalDialog.dismiss()
                }
            }

            override fun onFailure(msg: String?) {
                Toast.makeText(this@VipActivity, msg ?: "获取支付签名失败", Toast.LENGTH_SHORT).show()
                globalDialog.dismiss()
            }

            override fun onFinish() {
                // 不在这里关闭 dialog，由支付流程各分支关闭
            }
        })
    }

    /**
     * 微信支付
     */
    private fun payByWechat(paySign: PaySignData) {
        // The listener is registered before requestPay so the dispatcher already holds it when a
        // result comes in. Each outcome clears the flag and the listener, and only success
        // refreshes the profile.
        wechatPayListener = object : WechatPayDispatcher.Listener {
            override fun onPaySuccess() {
                clearAwaitingPaymentResult()
                clearWechatPayListener()
                Toast.makeText(this@VipActivity, "微信支付成功", Toast.LENGTH_SHORT).show()
                // 支付成功后刷新 profile，更新档位与到期时间
                refreshVipMemberInfo()
            }

            override fun onPayCancel() {
                clearAwaitingPaymentResult()
                clearWechatPayListener()
                Toast.makeText(this@VipActivity, "已取消支付", Toast.LENGTH_SHORT).show()
            }

            override fun onPayFailed(message: String) {
                clearAwaitingPaymentResult()
                clearWechatPayListener()
                Toast.makeText(this@VipActivity, message.ifBlank { "微信支付失败" }, Toast.LENGTH_SHORT).show()
            }
        }
        WechatPayDispatcher.listener = wechatPayListener
        // Launched only closes the loading dialog. Failed undoes the flag and the listener. Any
        // other result does nothing.
        when (val result = WechatPayHelper.requestPay(this, paySign)) {
            is WechatPayHelper.LaunchResult.Launched -> {
                // 拉起成功后关闭加载框，等待支付回调
                globalDialog.dismiss()
            }
            is WechatPayHelper.LaunchResult.Failed -> {
                clearAwaitingPaymentResult()
                clearWechatPayListener()
                globalDialog.dismiss()
                Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }

    /**
     * The identity check leaves alone any listener registered on the dispatcher since then. The
     * local field is cleared either way.
     */
    private fun clearWechatPayListener() {
        if (WechatPayDispatcher.listener === wechatPayListener) {
            WechatPayDispatcher.listener = null
        }
        wechatPayListener = null
    }

    /**
     * 支付宝支付
     */
    private fun payByAlipay(paySign: PaySignData, orderCode: String) {
        // A non-blank payUrl selects the H5 path, the only path that registers a dispatcher
        // listener. The SDK path reports through handleAlipaySdkResult.
        val isAlipayH5 = !paySign.payUrl.isNullOrBlank()
        if (isAlipayH5) {
            setupAlipayH5Listener(orderCode)
        }
        @Suppress("DEPRECATION")
        when (val result = AlipayPayHelper.requestPay(this, paySign, orderCode, ::handleAlipaySdkResult)) {
            is AlipayPayHelper.LaunchResult.SdkLaunched -> {
                // SDK 已拉起，加载框在 SDK 结果回调中关闭
            }
            is AlipayPayHelper.LaunchResult.H5Launched -> {
                globalDialog.dismiss()
            }
            is AlipayPayHelper.LaunchResult.Failed -> {
                clearAwaitingPaymentResult()
                // Only the H5 path registered a listener, so only it is cleared here.
                if (isAlipayH5) clearAlipayPayListener()
                globalDialog.dismiss()
                Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * H5 支付宝支付回调监听
     */
    private fun setupAlipayH5Listener(orderCode: String) {
        // Each outcome clears the flag and the listener. Success and pending also refresh the
        // profile.
        alipayPayListener = object : AlipayPayDispatcher.Listener {
            override fun onPaySuccess(orderCode: String) {
                clearAwaitingPaymentResult()
                clearAlipayPayListener()
                Toast.makeText(this@VipActivity, "支付宝支付成功", Toast.LENGTH_SHORT).show()
                refreshVipMemberInfo()
            }

            override fun onPayCancel(orderCode: String) {
                clearAwaitingPaymentResult()
                clearAlipayPayListener()
                Toast.makeText(this@VipActivity, "已取消支付", Toast.LENGTH_SHORT).show()
            }

            override fun onPayFailed(orderCode: String, message: String) {
                clearAwaitingPaymentResult()
                clearAlipayPayListener()
                Toast.makeText(this@VipActivity, message.ifBlank { "支付宝支付失败" }, Toast.LENGTH_SHORT).show()
            }

            override fun onPayPending(orderCode: String) {
                clearAwaitingPaymentResult()
                clearAlipayPayListener()
                Toast.makeText(this@VipActivity, "支付结果确认中", Toast.LENGTH_SHORT).show()
                refreshVipMemberInfo()
            }
        }
        AlipayPayDispatcher.listener = alipayPayListener
        // The order code is stored on the dispatcher together with the listener.
        AlipayPayDispatcher.pendingOrderCode = orderCode
    }

    /**
     * Clears the dispatcher's pendingOrderCode even when another listener is in place.
     */
    private fun clearAlipayPayListener() {
        if (AlipayPayDispatcher.listener === alipayPayListener) {
            AlipayPayDispatcher.listener = null
        }
        alipayPayListener = null
        AlipayPayDispatcher.pendingOrderCode = null
    }

    /**
     * 支付宝 SDK 支付结果
     */
    @Suppress("DEPRECATION")
    private fun handleAlipaySdkResult(payResult: PayResult) {
        globalDialog.dismiss()
        clearAwaitingPaymentResult()
        when (payResult.resultStatus) {
            "9000" -> {
                Toast.makeText(this, "支付宝支付成功", Toast.LENGTH_SHORT).show()
                refreshVipMemberInfo()
            }
            "8000" -> {
                Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show()
            }
            else -> {
                Toast.makeText(this, "支付宝支付失败", Toast.LENGTH_SHORT).show()
            }
        }
        // Logs the full result for every status.
        Log.i(TAG, "alipay result=$payResult")
    }

    companion object {
        /**
         * The intent key read by initView. Its value should be TAB_VIP or TAB_SVIP.
         */
        const val EXTRA_INITIAL_TAB = "extra_initial_tab"

        /** VIP Tab 索引 */
        const val TAB_VIP = 0

        /** SVIP Tab 索引 */
        const val TAB_SVIP = 1
    }

}
