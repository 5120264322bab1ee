/*
 * Searches AI characters by name and lists them, and tapping a row opens AIDetailActivity with
 * that character's id. A search runs on the keyboard's search action or on an Enter key-down, and
 * sends the current page, a size of 20 and the trimmed text. On code 0 the returned items replace
 * the list, and that same list is handed to the adapter, so click positions index straight into
 * it.
 */
package com.cyvatro.momo.ui.activity

import android.content.Intent
import android.util.Log
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.CharlistBean
import com.cyvatro.momo.bean.result.ChartsRequest
import com.cyvatro.momo.databinding.SearchLayoutBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.adapter.AiSearchAdapter
import com.cyvatro.momo.utils.SystemUtils

class SearchAIActivity : BaseActivity<SearchLayoutBinding>() {
    /**
     * Nothing in this class changes page, so every search made here asks for page 1.
     */
    var page = 1
    var adapter = AiSearchAdapter()
    var list: ArrayList<CharlistBean> = ArrayList()

    override fun initView() {
        var manager: LinearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.recycleview.layoutManager = manager
        viewBinding.recycleview.adapter = adapter
        viewBinding.search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH// 判断是否是搜索键
                    ||
                    event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
                ) {
                    getCharts(v?.text.toString().trim())
                    // Returning true consumes the action, so the editor does not handle it again.
                    return true
                }
                return false

            }

        })
        viewBinding.clean.setOnClickListener {
            // Clearing the field leaves the shown results in place and sends no search.
            viewBinding.search.setText("")
        }
        adapter.setListener { position ->
            //详情
            var intent = Intent(this@SearchAIActivity, AIDetailActivity::class.java)
            // The position indexes list, which holds the same items the adapter was last given.
            intent.putExtra("id", list[position].aiCharacterId)
            startActivity(intent)
        }
    }

    private fun getCharts(name: String) {
        // The dialog is dismissed in each callback below, so it closes whether the request
        // succeeds or fails.
        globalDialog.show()
        // With page at 1 and a size of 20, this asks for the first 20 matches of name.
        var chartsRequest = ChartsRequest(page, 20, null, name)
        addSubscription(
            apiStores.getCharts(SystemUtils.getHeader(), chartsRequest),
            object : ApiCallback<BaseResult<ArrayList<CharlistBean>>>() {
                override fun onSuccess(model: BaseResult<ArrayList<CharlistBean>>) {
                    globalDialog.dismiss()
                    if (model.code == 0) {
                        // Clearing before adding replaces the old results instead of appending, so
                        // a successful search with no matches empties the list.
                        list.clear()
                        list.addAll(model.data)
                        adapter.setData(list)
                        Log.e(TAG, "Success--------------->>>$model")
                    } else {
                        Toast.makeText(this@SearchAIActivity, model.message, Toast.LENGTH_SHORT)
                            .show()
                    }
                }

                override fun onFailure(msg: String) {
                    globalDialog.dismiss()
                    Toast.makeText(this@SearchAIActivity, msg, Toast.LENGTH_SHORT).show()
                    Log.e(TAG, "onFailure--------------->>>$msg")
                }

                override fun onFinish() {
                    globalDialog.dismiss()
                }
            })
    }

}
