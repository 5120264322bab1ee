/*
 * Lists the user's followed characters in two RecyclerViews, a horizontal strip and a two-column
 * staggered grid, both fed the same list. Pages come from getFollowChart and are appended to that
 * list. Pull-to-refresh clears it and restarts at page 1, while pull-up loading asks for the next
 * page. Views and adapters must exist before getCharts runs, because its callbacks notify both
 * adapters and stop the swipe layout's indicators.
 */
package com.cyvatro.momo.ui.activity

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.request.GetChartsRequest
import com.cyvatro.momo.bean.result.MyRole
import com.cyvatro.momo.bean.result.MyRoleResult
import com.cyvatro.momo.databinding.LayoutMyroleBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.adapter.MyRoleContentAdapter
import com.cyvatro.momo.ui.adapter.MyRoleHorizontalAdapter
import com.cyvatro.momo.ui.customView.recyclerview.shswiperefresh.core.SHSwipeRefreshLayout
import com.cyvatro.momo.utils.SystemUtils

class MyRoleActivity : BaseActivity<LayoutMyroleBinding>() {

    private lateinit var mHorizontalRL: RecyclerView
    private lateinit var mVerticalRL: RecyclerView

    /**
     * Handed to both adapters through setData, so every change to it needs notifyDataSetChanged on
     * both of them.
     */
    private var list = ArrayList<MyRole>()

    /**
     * Page sent by the next getCharts call: it starts at 1, is raised before a load-more and
     * stepped back on failure so the same page is asked for again.
     */
    var page = 1;

    lateinit var hAdapter : MyRoleHorizontalAdapter

    lateinit var adapter : MyRoleContentAdapter

    lateinit var swipeRefreshLayout: SHSwipeRefreshLayout

    lateinit  var empty: View

    lateinit  var tv_empty: TextView

    /**
     * The adapters are created inside the two init calls, so setData must come after them;
     * initVerticalRL also sets up the swipe layout that getCharts' onFinish uses.
     */
    override fun initView() {
        mHorizontalRL = findViewById(R.id.horizontalrl)
        mVerticalRL = findViewById(R.id.verticalrl)
        empty = findViewById(R.id.empty)
        tv_empty = findViewById(R.id.tv_empty)
        tv_empty.text = "no favorite character"
        initHorizontalRL()
        initVerticalRL()

        hAdapter.setData(list)
        adapter.setData(list)
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "MyRole"

        getCharts()
    }

    private fun initHorizontalRL() {
        val manager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mHorizontalRL.setLayoutManager(manager)
        hAdapter = MyRoleHorizontalAdapter()
        mHorizontalRL.setAdapter(hAdapter)
    }

    /**
     * Shows the empty-state view only when the shared list has no items; called after both success
     * and failure.
     */
    fun setEmpty(){
        if (list.isNotEmpty()){
            empty.visibility = View.GONE
        }else{
            empty.visibility = View.VISIBLE
        }
    }

    private fun initVerticalRL() {
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mVerticalRL.setLayoutManager(manager)
        adapter = MyRoleContentAdapter()
        mVerticalRL.setAdapter(adapter)

        initSwipeRefreshLayout()
    }

    private fun initSwipeRefreshLayout() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)

        val mInflater = LayoutInflater.from(this)
        // Header and footer are inflated separately from the same layout, so each has its own
        // textTip view to update.
        val headRootView: View = mInflater.inflate(R.layout.layout_load_more_view, null)
        val footRootView: View = mInflater.inflate(R.layout.layout_load_more_view, null)

        val head = headRootView.findViewById<TextView>(R.id.textTip)
        val foot = footRootView.findViewById<TextView>(R.id.textTip)


        swipeRefreshLayout.setFooterView(footRootView)
        swipeRefreshLayout.setHeaderView(headRootView)


        swipeRefreshLayout.setOnRefreshListener(object : SHSwipeRefreshLayout.SHSOnRefreshListener {
            override fun onRefresh() {
                // The list is emptied and both adapters notified before the request, so old rows
                // disappear at once rather than when page 1 arrives.
                list.clear()
                adapter.notifyDataSetChanged()
                hAdapter.notifyDataSetChanged()
                page = 1
                getCharts()
            }

            override fun onLoading() {
                page++
                getCharts()
            }

            // Sets header text for pull states 1, 2 and 3; state 0 leaves the current text as it
            // is.
            override fun onRefreshPulStateChange(percent: Float, state: Int) {
                when (state) {
                    0 -> {
                    }
                    1 -> head.setText("Pull down to refresh")
                    2 -> head.setText("Release to refresh")
                    3 -> head.setText("Refreshing")
                }
            }

            // Same mapping for the footer while pulling up to load more.
            override fun onLoadmorePullStateChange(percent: Float, state: Int) {
                when (state) {
                    0 -> {
                    }
                    1 -> foot.setText("Pull-up load")
                    2 -> foot.setText("release Loading")
                    3 -> foot.setText("loading...")
                }
            }
        })
    }



    fun getCharts() {
        // Built fresh on each call so it carries the current page value.
        val followListRequest = GetChartsRequest(
            0,
            page,
            10,
            ""
        )

        addSubscription(
            apiStores.getFollowChart(SystemUtils.getHeader(), followListRequest),
            object : ApiCallback<MyRoleResult>() {

                override fun onSuccess(model: MyRoleResult) {
                    Log.i(TAG, "getFollowedChart--------------->>>${model}")
                    // Results are appended, never replacing rows, so a refresh depends on
                    // onRefresh having cleared the list first; if page 1 returns three items after
                    // a refresh, the list holds exactly those three.
                    list.addAll(model.data)
                    adapter.notifyDataSetChanged()
                    hAdapter.notifyDataSetChanged()
                    setEmpty()
                }

                override fun onFailure(msg: String) {
                    page--
                    Toast.makeText(this@MyRoleActivity, msg, Toast.LENGTH_SHORT).show()
                    Log.e(TAG, "getProfile--------------->>>${msg}")
                    setEmpty()
                }

                // Both indicators are stopped whichever gesture started the request, since the
                // callback does not know whether it came from refresh or load-more.
                override fun onFinish() {
                    swipeRefreshLayout.finishRefresh()
                    swipeRefreshLayout.finishLoadmore()

                }
            })
    }
}
