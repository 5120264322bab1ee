package com.cyvatro.momo.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.cyvatro.momo.retrofit.ApiClient
import com.cyvatro.momo.retrofit.ApiStores
import com.cyvatro.momo.ui.activity.MainActivity
import com.cyvatro.momo.ui.dialog.DailyCheckInDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 每日签到弹窗：登录用户当天首次回到主页时查询签到规则，今天还没签到就弹出签到框。
 * 每天最多弹一次（记在 SharedPreferences 的 dailyCheckInPromptDay）。
 */
object DailyCheckInPromoter {

    @Volatile
    private var registeredTo: Application? = null
    private var pending: Disposable? = null
    private val api: ApiStores get() = ApiClient.retrofit().create(ApiStores::class.java)

    fun register(application: Application) {
        if (registeredTo === application) return
        registeredTo = application
        pending?.dispose()
        pending = null
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) {
                if (activity is MainActivity) maybePrompt(activity)
            }
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) {
                if (activity is MainActivity) {
                    pending?.dispose()
                    pending = null
                }
            }
        })
    }

    private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    private fun maybePrompt(activity: Activity) {
        val sp = SharedPreferencesUtils.getInstence()
        val token = sp.getToken()
        if (token.isNullOrEmpty() || token == "default") return
        val day = today()
        if (sp.getDailyCheckInPromptDay() == day) return
        if (pending?.isDisposed == false) return
        pending = api.getCheckInRule(SystemUtils.getHeader())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                pending = null
                val rule = result.data
                if (result.code != 0 || rule == null) return@subscribe
                sp.setDailyCheckInPromptDay(day)
                if (rule.todaySignStatus) return@subscribe
                if (activity.isFinishing || activity.isDestroyed) return@subscribe
                DailyCheckInDialog(activity, rule).show()
            }, {
                // Not marked for today: the next return to the main screen asks again.
                pending = null
            })
    }
}
