/*
 * Shows a full-screen popup with two linked wheels, provinces and their cities, and passes the
 * confirmed pair to a callback. Rows are parsed once from a JSON asset with Gson and cached, and
 * the popup views are built on the first show and reused after that. Each show fills the province
 * wheel and selects the indices parsed from the current display text, then fills the city wheel
 * while the province listener is muted. Later province changes rebind the cities from the first
 * one, and confirm reads both selected items before dismissing.
 */
package com.cyvatro.momo.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.cyvatro.momo.R
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.wx.wheelview.adapter.ArrayWheelAdapter
import com.wx.wheelview.widget.WheelView

/**
 * 弹层：省 + 市联动滚轮。数据来自 assets（[ASSETS_NAME]），
 * 弹层背景压暗（[PopupWindowDimHelper]）。使用前请把省市 JSON 放到 assets 并保证文件名一致。
 */
class ProvinceCityWheelPopupWindow(private val context: Context) {

    /**
     * One parsed JSON element; the city wheel shows exactly this cities list when its province is
     * selected.
     */
    private data class ProvinceCityRow(
        @SerializedName("province") val province: String,
        @SerializedName("cities") val cities: List<String>
    )

    /**
     * Cache for loadRows; it stays empty until a parse returns rows, so an asset that yields none
     * is read again on the next call.
     */
    private var rows: List<ProvinceCityRow> = emptyList()

    private var popupWindow: PopupWindow? = null
    private var provinceWheel: WheelView<String>? = null
    private var cityWheel: WheelView<String>? = null
    private var titleView: TextView? = null

    private var onPick: ((province: String, city: String) -> Unit)? = null
    /**
     * True only while show positions the province wheel, so a selection event raised during setup
     * cannot rebind the cities to index 0 and lose the preferred city.
     */
    private var suppressProvinceCallback: Boolean = false

    private fun loadRows(): List<ProvinceCityRow> {
        if (rows.isNotEmpty()) return rows
        val json = context.assets.open(ASSETS_NAME).bufferedReader(Charsets.UTF_8).use { it.readText() }
        val type = object : TypeToken<List<ProvinceCityRow>>() {}.type
        rows = Gson().fromJson(json, type) ?: emptyList()
        return rows
    }

    private fun ensureInit() {
        // Views and listeners are created once; later shows reuse them and only reset the data,
        // title and callback.
        if (popupWindow != null) return
        val pwView = LayoutInflater.from(context).inflate(R.layout.province_city_wheel_popwindow, null)
        popupWindow = PopupWindow(pwView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            isOutsideTouchable = true
            isTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isClippingEnabled = false
            animationStyle = R.style.pw_bottom_anim_style
        }
        // Taps on the mask area and on the close button both dismiss without calling onPick.
        pwView.findViewById<View>(R.id.mask_view)?.setOnClickListener { popupWindow?.dismiss() }
        pwView.findViewById<View>(R.id.popup_btn_close)?.setOnClickListener { popupWindow?.dismiss() }
        titleView = pwView.findViewById(R.id.head)
        val pWheel = pwView.findViewById<WheelView<String>>(R.id.province_wheel)
        val cWheel = pwView.findViewById<WheelView<String>>(R.id.city_wheel)
        provinceWheel = pWheel
        cityWheel = cWheel

        val wheelViewStyle = WheelView.WheelViewStyle().apply {
            backgroundColor = Color.parseColor("#FFFFFF")
            holoBorderColor = Color.parseColor("#FFFFFF")
            textColor = Color.parseColor("#666666")
            selectedTextColor = Color.parseColor("#333333")
            selectedTextZoom = 1.2f
        }
        listOf(pWheel, cWheel).forEach {
            it.setSkin(WheelView.Skin.Holo)
            it.setStyle(wheelViewStyle)
            it.setWheelAdapter(ArrayWheelAdapter<String>(context))
            it.setWheelSize(5)
            it.setLoop(false)
        }
        pWheel.setOnWheelItemSelectedListener { position, _ ->
            if (suppressProvinceCallback) return@setOnWheelItemSelectedListener
            bindCityWheel(position, 0)
        }
        pwView.findViewById<TextView>(R.id.queding).setOnClickListener {
            val p = provinceWheel ?: return@setOnClickListener
            val c = cityWheel ?: return@setOnClickListener
            // A wheel whose item is not a String, or has no selection, reports an empty string
            // instead of failing.
            val prov = p.selectionItem as? String ?: ""
            val city = c.selectionItem as? String ?: ""
            onPick?.invoke(prov, city)
            popupWindow?.dismiss()
        }
    }

    /**
     * @param currentDisplay 格式「省 · 市」；空、等于占位文字或无法匹配则默认第一省第一市
     */
    fun show(
        parent: ViewGroup,
        title: String,
        currentDisplay: CharSequence?,
        placeholder: String,
        onConfirmed: (province: String, city: String) -> Unit
    ) {
        val data = loadRows()
        // With no rows there is nothing to pick, so the popup is neither built nor shown.
        if (data.isEmpty()) return
        ensureInit()
        onPick = onConfirmed
        titleView?.text = title
        val (pi, ci) = parseDisplayToIndices(currentDisplay, placeholder, data)
        val pWheel = provinceWheel ?: return
        val provinceNames = data.map { it.province }
        // The province wheel is filled and positioned before the city wheel, and the guard is
        // lifted only after the cities are bound with the parsed city index.
        suppressProvinceCallback = true
        pWheel.setWheelData(ArrayList(provinceNames))
        setWheelSelection(pWheel, pi, provinceNames.size)
        bindCityWheel(pi, ci)
        suppressProvinceCallback = false
        val activity = findActivity(context)
        PopupWindowDimHelper.applyDimOnShow(popupWindow, activity)
        // Anchors on the activity's decor view when one is found, otherwise on the given parent; a
        // popup that is still showing is dismissed first.
        val hostView = activity?.window?.decorView ?: parent
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
        popupWindow?.showAtLocation(hostView, Gravity.TOP or Gravity.START, 0, 0)
    }

    private fun bindCityWheel(provinceIndex: Int, cityIndexPreferred: Int) {
        val cWheel = cityWheel ?: return
        val data = loadRows()
        // A province with no cities gets a single blank entry, so the wheel stays selectable and
        // confirm returns an empty city.
        val safeP = provinceIndex.coerceIn(0, data.lastIndex)
        val cities = data.getOrNull(safeP)?.cities.orEmpty()
        if (cities.isEmpty()) {
            cWheel.setWheelData(arrayListOf(""))
            setWheelSelection(cWheel, 0, 1)
            return
        }
        cWheel.setWheelData(ArrayList(cities))
        val safeCi = cityIndexPreferred.coerceIn(0, cities.lastIndex)
        setWheelSelection(cWheel, safeCi, cities.size)
    }

    private fun parseDisplayToIndices(
        initialDisplay: CharSequence?,
        placeholderText: String,
        data: List<ProvinceCityRow>
    ): Pair<Int, Int> {
        val t = initialDisplay?.toString()?.trim().orEmpty()
        if (t.isEmpty() || t == placeholderText) return 0 to 0
        // Splits once on the separator. If row 3 is named P and C sits at index 2 of its cities,
        // "P · C" gives (3, 2) and "P · Z" gives (3, 0). An unknown province falls back to row 0,
        // whose cities are then searched. Text without the separator is read whole as a province
        // name.
        val parts = t.split(" · ", limit = 2).map { it.trim() }
        val pName = parts.getOrNull(0).orEmpty()
        val cName = parts.getOrNull(1).orEmpty()
        val pi = data.indexOfFirst { it.province == pName }.takeIf { it >= 0 } ?: 0
        val ci = data[pi].cities.indexOfFirst { it == cName }.takeIf { it >= 0 } ?: 0
        return pi to ci
    }

    // 按候选方法名反射设置选中项，第一个调用成功即结束
    private fun setWheelSelection(wheel: WheelView<String>, index: Int, dataSize: Int) {
        if (dataSize <= 0) return
        // The index is clamped first, so index 7 with dataSize 5 selects 4. getMethod finds only
        // public methods that take a primitive int, and if none of the names exist the selection
        // is left unchanged.
        val safe = index.coerceIn(0, dataSize - 1)
        val names = arrayOf("setSelection", "setCurrentPosition", "setCurrentItem")
        for (name in names) {
            try {
                val m = wheel.javaClass.getMethod(name, Int::class.javaPrimitiveType)
                m.invoke(wheel, safe)
                return
            } catch (e: Exception) {
                // 方法不存在或调用失败，尝试下一个
            }
        }
    }

    /**
     * Follows baseContext through nested wrappers until an Activity turns up, and returns null for
     * an application or other non-activity context.
     */
    private fun findActivity(ctx: Context): Activity? = when (ctx) {
        is Activity -> ctx
        is ContextWrapper -> findActivity(ctx.baseContext)
        else -> null
    }

    private companion object {
        private const val ASSETS_NAME = "china_province_city.json"
    }
}
