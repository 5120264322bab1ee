/*
 * Reconnects the Rong IMKit client with the token stored on the saved user, disconnecting first
 * and then calling connect. Two volatile fields gate attempts: one marks an attempt in progress
 * until the connect callback reports success or error, and the other records when the last attempt
 * began.
 */
package com.cyvatro.momo.utils

import android.util.Log

import com.cyvatro.momo.bean.result.ProfileData

import io.rong.imkit.IMCenter
import io.rong.imlib.RongIMClient

/**
 * 使用当前用户保存的 [ProfileData.getRongToken] 断开后再次调用 [IMCenter.connect] 重连融云 IMKit；
 * 连接进行中或距上次重连不足 [MIN_INTERVAL_MS] 时跳过。
 */
object RongImReconnectHelper {

    private const val TAG = "RongImReconnect"
    private const val MIN_INTERVAL_MS = 15_000L

    @Volatile
    private var lastReconnectAt = 0L

    @Volatile
    private var reconnecting = false

    @JvmStatic
    fun reconnect() {
        val now = System.currentTimeMillis()
        if (reconnecting) {
            Log.d(TAG, "reconnect skipped: in flight")
            return
        }
        // The interval counts from the start of the last attempt. With a start at 0, a call at
        // 10000 ms is skipped and one at 15000 ms goes ahead.
        if (now - lastReconnectAt < MIN_INTERVAL_MS) {
            Log.d(TAG, "reconnect skipped: debounced")
            return
        }
        val rongToken = SharedPreferencesUtils.getInstence().user?.rongToken?.trim().orEmpty()
        if (rongToken.isBlank()) {
            Log.w(TAG, "reconnect skipped: no rongToken")
            return
        }
        // Both fields are set before connect. onDatabaseOpened leaves the in-progress flag set;
        // only onSuccess or onError clears it.
        reconnecting = true
        lastReconnectAt = now
        try {
            IMCenter.getInstance().disconnect()
        } catch (e: Throwable) {
            // 忽略断开时的异常，继续尝试 connect
        }
        Log.i(TAG, "reconnect start")
        IMCenter.getInstance().connect(
            rongToken,
            0,
            object : RongIMClient.ConnectCallback() {
                override fun onDatabaseOpened(code: RongIMClient.DatabaseOpenStatus?) {
                    Log.d(TAG, "onDatabaseOpened code=$code")
                }

                override fun onSuccess(userId: String?) {
                    reconnecting = false
                    Log.i(TAG, "reconnect success userId=$userId")
                }

                override fun onError(errorCode: RongIMClient.ConnectionErrorCode?) {
                    reconnecting = false
                    Log.w(TAG, "reconnect failed code=$errorCode")
                }
            },
        )
    }
}
