/*
 * Shows three wallet figures in text views, first from strings in the launching Intent and then
 * from the user/asset reply, which is loaded on every resume. The buttons open other screens, and
 * the recharge button forwards the coin figure currently shown.
 */
package com.cyvatro.momo.ui.activity

import android.content.Intent
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.databinding.LayoutQianbaoBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.utils.SystemUtils
import com.google.gson.JsonObject

/**
 * 钱包：金币、积分、聊天次数，以及充值、兑换、开通会员、任务与明细入口
 */
class QiannbaoActivity : BaseActivity<LayoutQianbaoBinding>() {

    override fun initView() {
        // The figures cached by the Me tab show at once; onResume reloads them from user/asset.
        intent.getStringExtra(BuyCoinActivity.EXTRA_COIN)?.let { viewBinding.btvcount.text = it }
        intent.getStringExtra(BuyCoinActivity.EXTRA_SCORE)?.let { viewBinding.btvjifencount.text = it }
        intent.getStringExtra(BuyCoinActivity.EXTRA_CHAT_TIMES)?.let { viewBinding.btvjuchangcount.text = it }

        viewBinding.goChongzhi.setOnClickListener {
            // Sends the coin text as it is shown right now, which may still be the Intent value if
            // the asset reply has not arrived yet.
            startActivity(
                Intent(this, BuyCoinActivity::class.java)
                    .putExtra(BuyCoinActivity.EXTRA_COIN, viewBinding.btvcount.text.toString())
            )
        }
        viewBinding.goDuihuan.setOnClickListener { jumpActivity(JifenDuihuanActivity::class.java) }
        viewBinding.goKaitong.setOnClickListener { jumpActivity(VipActivity::class.java) }
        viewBinding.goWancheng.setOnClickListener { jumpActivity(RenWuActivity::class.java) }
        viewBinding.tvRecord.setOnClickListener { AssetFlowRecordActivity.start(this) }
    }

    override fun isFullActivity(): Boolean = true

    override fun onResume() {
        super.onResume()
        // Reloaded on every return, so a recharge, exchange or task reward shows at once.
        loadUserAsset()
    }

    private fun loadUserAsset() {
        addSubscription(
            apiStores.getUserAsset(SystemUtils.getHeader()),
            object : ApiCallback<BaseResult<JsonObject>>() {
                override fun onSuccess(model: BaseResult<JsonObject>) {
                    val data = model.data
                    // A non-zero code or missing data leaves the figures as they are.
                    if (model.code != 0 || data == null) return
                    viewBinding.btvcount.text = assetFieldToString(data, "coin")
                    viewBinding.btvjifencount.text = assetFieldToString(data, "score")
                    // Both spellings of the key are accepted, so {"chat_times": 5} shows 5 when
                    // chatTimes is absent.
                    viewBinding.btvjuchangcount.text = assetFieldToString(data, "chatTimes", "chat_times")
                }

                // Failures are silent, and the figures shown stay on screen.
                override fun onFailure(msg: String) {
                }

                override fun onFinish() {
                }
            },
        )
    }

    /** The first key holding a non-null primitive wins; "0" when none does. */
    private fun assetFieldToString(obj: JsonObject, vararg keys: String): String {
        for (key in keys) {
            val el = obj.get(key) ?: continue
            // An explicit JSON null is a JsonNull, not a primitive, so the next key is tried.
            if (!el.isJsonPrimitive) continue
            val p = el.asJsonPrimitive
            // A string is shown as it is, and a number through its toString, so 12 shows "12".
            return if (p.isString) p.asString else p.asNumber.toString()
        }
        return "0"
    }
}
