/*
 * Lists asset-flow records page by page for one journal type, income or expense, chosen by two
 * tabs. Tab switches, pull-to-refresh and scrolling near the end all go through loadList. It moves
 * page, tags each request with loadGeneration and posts page, pageSize and journalType. Replies to
 * any request except the newest are dropped, so a tab switch during a load cannot mix rows. isLoad
 * and noMore gate the scroll trigger, and a failed next-page request rolls page back.
 */
package com.cyvatro.momo.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.bean.result.AssetFlowItem
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.databinding.ActivityAssetFlowRecordBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.adapter.AssetFlowRecordAdapter
import com.cyvatro.momo.utils.SystemUtils

class AssetFlowRecordActivity : BaseActivity<ActivityAssetFlowRecordBinding>() {

    companion object {
        private const val EXTRA_JOURNAL_TYPE = "extra_journal_type"
        const val JOURNAL_INCOME = 1
        const val JOURNAL_EXPENSE = 2

        /**
         * Opens the screen on the given tab, income when none is passed.
         */
        fun start(context: Context, journalType: Int = JOURNAL_INCOME) {
            context.startActivity(
                Intent(context, AssetFlowRecordActivity::class.java)
                    .putExtra(EXTRA_JOURNAL_TYPE, journalType)
            )
        }
    }

    /**
     * True while the newest request is pending; the scroll listener will not start another load
     * meanwhile.
     */
    private var isLoad = false
    /**
     * Set when a page returns fewer than pageSize rows, e.g. 7 rows with pageSize 10 ends paging
     * until the next refresh.
     */
    private var noMore = false
    private val pageSize = 10
    private var currentJournalType = JOURNAL_INCOME
    /** Identifies the latest list request; responses to earlier ones are ignored. */
    private var loadGeneration = 0
    /** 从 1 开始 */
    private var page = 1

    private val list = ArrayList<AssetFlowItem>()
    private val adapter = AssetFlowRecordAdapter()

    override fun initView() {
        // Falls back to the income tab when no extra was passed.
        currentJournalType = intent.getIntExtra(EXTRA_JOURNAL_TYPE, JOURNAL_INCOME)

        viewBinding.recyclerview.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.recyclerview.adapter = adapter
        adapter.setData(list)

        viewBinding.tvIncome.setOnClickListener { switchJournalType(JOURNAL_INCOME) }
        viewBinding.tvExpense.setOnClickListener { switchJournalType(JOURNAL_EXPENSE) }

        viewBinding.refresh.setOnRefreshListener { loadList(true) }
        viewBinding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Upward or zero scrolls never page.
                if (dy <= 0) return
                val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val lastVisible = lm.findLastVisibleItemPosition()
                val total = lm.itemCount
                // Fires when the last visible row is within the final two, e.g. with 20 rows,
                // position 18 triggers; total > 0 keeps an empty list from paging.
                if (lastVisible >= total - 2 && !isLoad && !noMore && total > 0) {
                    loadList(false)
                }
            }
        })

        // The first load goes through switchJournalType so that the tab styling and the list start
        // out matching.
        switchJournalType(currentJournalType)
    }

    override fun isFullActivity(): Boolean {
        return true
    }

    private fun switchJournalType(type: Int) {
        currentJournalType = type
        val incomeSelected = type == JOURNAL_INCOME
        // The selected tab is drawn larger and darker than the other.
        viewBinding.tvIncome.textSize = if (incomeSelected) 18f else 14f
        viewBinding.tvExpense.textSize = if (incomeSelected) 14f else 18f
        viewBinding.tvIncome.setTextColor(
            if (incomeSelected) android.graphics.Color.parseColor("#333333")
            else android.graphics.Color.parseColor("#80333333")
        )
        viewBinding.tvExpense.setTextColor(
            if (!incomeSelected) android.graphics.Color.parseColor("#333333")
            else android.graphics.Color.parseColor("#80333333")
        )
        loadList(true)
    }

    private fun loadList(isRefresh: Boolean) {
        // A next-page call after the last page does nothing, but a refresh always goes ahead.
        if (!isRefresh && noMore) return

        if (isRefresh) {
            // A refresh restarts at page 1 and allows paging again.
            page = 1
            noMore = false
            viewBinding.refresh.isRefreshing = true
        } else {
            // Page is advanced before the request and stepped back if it fails, so a retry asks
            // for the same page.
            page++
            globalDialog.show()
        }
        isLoad = true
        // Each call claims a new generation; only the reply whose number still matches may touch
        // the list or the flags.
        val generation = ++loadGeneration

        val dto = HashMap<String, Any>().apply {
            put("page", page)
            put("pageSize", pageSize)
            put("journalType", currentJournalType)
        }
        addSubscription(apiStores.getAssetFlow(SystemUtils.getHeader(), dto), object : ApiCallback<BaseResult<ArrayList<AssetFlowItem>>>() {
            override fun onSuccess(model: BaseResult<ArrayList<AssetFlowItem>>) {
                // A reply from an older request, for example one from before a tab switch, is
                // dropped here.
                if (generation != loadGeneration) return
                if (model.code == 0) {
                    // A null data field is treated as an empty page, which also sets noMore.
                    val rows = model.data ?: ArrayList()
                    noMore = rows.size < pageSize
                    if (isRefresh) {
                        list.clear()
                        list.addAll(rows)
                    } else {
                        list.addAll(rows)
                    }
                    adapter.notifyDataSetChanged()
                } else {
                    // A non-zero code undoes the page advance just like a network failure.
                    if (!isRefresh) page--
                    Toast.makeText(this@AssetFlowRecordActivity, model.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(msg: String) {
                // The generation check keeps a stale failure from decrementing a page that a newer
                // refresh has already reset to 1.
                if (generation != loadGeneration) return
                if (!isRefresh) page--
                Toast.makeText(this@AssetFlowRecordActivity, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onFinish() {
                // Clears the busy flag and both indicators on every path of the latest request.
                if (generation != loadGeneration) return
                isLoad = false
                globalDialog.dismiss()
                viewBinding.refresh.isRefreshing = false
            }
        })
    }
}
