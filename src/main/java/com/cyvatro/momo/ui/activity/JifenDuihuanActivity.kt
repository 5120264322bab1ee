/*
 * Shows the user's score balance and a list of items that can be bought with score, and lets the
 * user exchange one after confirming it. initView links the adapter's click callback to the
 * confirm dialog, then starts two independent requests, one for the balance and one for the item
 * list. Confirming calls submitScoreExchange, which sends the item id and marks an exchange as
 * pending until its callback's onFinish runs. A successful exchange reloads only the balance.
 */
package com.cyvatro.momo.ui.activity

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.ScoreExchangeItem
import com.cyvatro.momo.databinding.LayoutJifenduihuanBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.adapter.DuihuanAdapter
import com.cyvatro.momo.utils.ApiVipCodeHandler
import com.cyvatro.momo.utils.InfoDialog
import com.cyvatro.momo.utils.SystemUtils
import com.google.gson.JsonObject

class JifenDuihuanActivity : BaseActivity<LayoutJifenduihuanBinding>() {
    private val adapter = DuihuanAdapter()
    /**
     * Holds the last item list received from the server; the adapter is given a copy of it, not
     * this list itself.
     */
    private val exchangeItems = ArrayList<ScoreExchangeItem>()

    // Guards against submitting a second exchange while one is still pending
    private var scoreExchangeInFlight = false

    override fun initView() {
        viewBinding.recycleview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.recycleview.adapter = adapter
        adapter.setOnExchangeClickListener { item -> showExchangeConfirmDialog(item) }
        loadUserScore()
        loadScoreExchangeList()
    }

    private fun loadUserScore() {
        addSubscription(
            apiStores.getUserAsset(SystemUtils.getHeader()),
            object : ApiCallback<BaseResult<JsonObject>>() {
                override fun onSuccess(model: BaseResult<JsonObject>) {
                    // A nonzero code or missing data leaves the previous score text unchanged and
                    // shows no message.
                    if (model.code != 0 || model.data == null) return
                    viewBinding.tvScore.text = assetFieldToString(
                        model.data,
                        "score",
                    )
                }

                override fun onFailure(msg: String) {
                }

                override fun onFinish() {
                }
            },
        )
    }

    private fun loadScoreExchangeList() {
        // The loading dialog shown here is dismissed in this request's onFinish.
        globalDialog.show()
        addSubscription(
            apiStores.scoreExchangeList(SystemUtils.getHeader()),
            object : ApiCallback<BaseResult<ArrayList<ScoreExchangeItem>>>() {
                override fun onSuccess(model: BaseResult<ArrayList<ScoreExchangeItem>>) {
                    if (model.code != 0) {
                        Toast.makeText(this@JifenDuihuanActivity, model.message, Toast.LENGTH_SHORT).show()
                        return
                    }
                    exchangeItems.clear()
                    // Null data empties the list instead of keeping the items from an earlier
                    // load.
                    exchangeItems.addAll(model.data ?: emptyList())
                    // Passing a new ArrayList means a later clear and addAll on exchangeItems
                    // cannot alter the list the adapter holds.
                    adapter.setData(ArrayList(exchangeItems))
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@JifenDuihuanActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                    globalDialog.dismiss()
                }
            },
        )
    }

    private fun showExchangeConfirmDialog(item: ScoreExchangeItem) {
        // Clicks made while an exchange is pending are dropped silently.
        if (scoreExchangeInFlight) return
        if (item.id <= 0) {
            Toast.makeText(this, "兑换项无效", Toast.LENGTH_SHORT).show()
            return
        }
        // The name is trimmed, and a null or blank name falls back to a generic label.
        val itemName = (item.name?.trim() ?: "").ifBlank { "该商品" }
        // A null cost appears as 0 in the message only; the cost is never sent to the server.
        val costScore = item.costScore ?: 0
        val dialog = InfoDialog(this)
        dialog.setTitle("确认兑换")
        dialog.setMessage("确定使用 $costScore 积分兑换${itemName}吗？")
        dialog.setConfirm("确定") {
            dialog.dismiss()
            submitScoreExchange(item)
        }
        dialog.setCancel("取消") {
            dialog.dismiss()
        }
        dialog.setEt_Visibility(false)
        dialog.show()
    }

    private fun submitScoreExchange(item: ScoreExchangeItem) {
        // The checks are repeated because the confirm button runs later than the click that opened
        // the dialog, and only this method sets the pending flag.
        if (scoreExchangeInFlight) return
        if (item.id <= 0) {
            Toast.makeText(this, "兑换项无效", Toast.LENGTH_SHORT).show()
            return
        }
        // The flag is set before the request starts and cleared only in onFinish.
        scoreExchangeInFlight = true
        globalDialog.show()
        // The request body carries only the item id, under the key "exchangeId".
        val body = hashMapOf<String, Any>("exchangeId" to item.id)
        addSubscription(
            apiStores.scoreExchange(SystemUtils.getHeader(), body),
            object : ApiCallback<BaseResult<Any>>() {
                override fun onSuccess(model: BaseResult<Any>) {
                    if (model.code == 0) {
                        Toast
                            .makeText(
                                this@JifenDuihuanActivity,
                                (model.message ?: "").ifBlank { "兑换成功" },
                                Toast.LENGTH_SHORT,
                            ).show()
                        // Only the balance is reloaded; the item list stays as it was.
                        loadUserScore()
                        return
                    }
                    // No toast is shown here for codes that ApiVipCodeHandler reports as VIP
                    // business codes.
                    if (ApiVipCodeHandler.isVipBusinessCode(model.code)) return
                    Toast.makeText(this@JifenDuihuanActivity, model.message, Toast.LENGTH_SHORT).show()
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@JifenDuihuanActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                    // Clearing the flag here lets a new exchange start once this request has
                    // ended.
                    scoreExchangeInFlight = false
                    globalDialog.dismiss()
                }
            },
        )
    }

    // Returns the first non-null primitive value among the given keys as text, or "0"
    private fun assetFieldToString(
        obj: JsonObject,
        vararg keys: String,
    ): String {
        // Keys are tried in order. For example, {"score": 120} with key "score" gives "120", and a
        // string value is returned as it is.
        for (key in keys) {
            if (obj.has(key) && !obj.get(key).isJsonNull) {
                val el = obj.get(key)
                // An object or array under a key is skipped, and the next key is tried.
                if (el.isJsonPrimitive) {
                    val p = el.asJsonPrimitive
                    return if (p.isString) p.asString else p.asNumber.toString()
                }
            }
        }
        // This is returned when no key holds a non-null primitive, including when no keys are
        // passed.
        return "0"
    }
}
