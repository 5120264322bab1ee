/*
 * Decides whether a throwable is a network failure and turns it into user-facing text or a short
 * toast. resolveErrorMessage uses the shared network tip for network failures. Otherwise it uses
 * the trimmed exception message, or a fixed fallback when that message is empty.
 */
package com.cyvatro.momo.utils

import android.content.Context
import android.widget.Toast

import com.cyvatro.momo.App
import com.cyvatro.momo.R

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import javax.net.ssl.SSLException

import kotlin.jvm.JvmStatic

import retrofit2.HttpException

object NetworkErrorHelper {
    @JvmStatic
    fun isNetworkError(throwable: Throwable?): Boolean {
        // Walks the cause chain, so a wrapped IOException still counts. An HttpException counts
        // only for code 408 or 504; any other code moves on to its cause.
        var current: Throwable? = throwable
        while (current != null) {
            when (current) {
                is IOException,
                is TimeoutException,
                is SocketTimeoutException,
                is ConnectException,
                is UnknownHostException,
                is SSLException -> return true
                is HttpException -> {
                    val code = current.code()
                    if (code == 408 || code == 504) {
                        return true
                    }
                }
            }
            current = current.cause
        }
        return false
    }

    @JvmStatic
    fun getNetworkErrorMessage(context: Context? = null): String {
        val ctx = context ?: App.context
        // When no context is available, the hard-coded text stands in for the string resource.
        return ctx?.getString(R.string.network_error_tip) ?: "网络不给力，请稍后再试"
    }

    @JvmStatic
    fun resolveErrorMessage(throwable: Throwable, context: Context? = null): String {
        return if (isNetworkError(throwable)) {
            getNetworkErrorMessage(context)
        } else {
            val msg = throwable.message?.trim()
            if (msg.isNullOrEmpty()) "请求失败，请稍后重试" else msg
        }
    }

    @JvmStatic
    fun showNetworkErrorToast(context: Context? = null) {
        // Without an explicit context, the current activity is tried before the application
        // context. If all of them are null, no toast is shown.
        val ctx = context ?: App.getCurrentActivity() ?: App.context ?: return
        Toast.makeText(ctx, getNetworkErrorMessage(ctx), Toast.LENGTH_SHORT).show()
    }
}
