/*
 * Shows a web page with JavaScript and DOM storage turned on. The page address and the header
 * title come from the "url" and "title" intent extras. Links using http or https stay inside the
 * WebView, and any other scheme is passed to the system as an ACTION_VIEW intent. Load errors are
 * only written to the log.
 */
package com.cyvatro.momo.ui.activity

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cyvatro.momo.R
import com.cyvatro.momo.databinding.WebBinding

class WebViewActivity : BaseActivity<WebBinding>() {

    override fun initView() {
        viewBinding.webview.settings.javaScriptEnabled = true
        // 设置是否自动加载图片，默认true
        viewBinding.webview.settings.loadsImagesAutomatically = true
        viewBinding.webview.settings.domStorageEnabled = true
        // Looked up by id rather than through the binding; a tap closes the page.
        findViewById<View>(R.id.iv_finish).setOnClickListener { finish() }
        viewBinding.webview.webViewClient = object : WebViewClient() {
            //在webview中加载网页
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning false lets the WebView load http(s) links itself, while returning true
                // below stops it from loading other schemes.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false
                }
                // If no app can handle the scheme, the exception is printed and the current page
                // stays.
                try {
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }

            //加载出错时回调
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                Log.e(TAG, "description======================--------------->>>$description")
                Log.e(TAG, "errorCode======================--------------->>>$errorCode")
            }

            // 网页加载结束后回调
            override fun onPageFinished(view: WebView?, url: String?) {

            }
        }

        // The title is set only when the extra is present; otherwise the layout's text is kept.
        intent.getStringExtra("title")?.apply {
            viewBinding.title.text = this
        }
        Log.e(TAG, "errorCode======================--------------->>>" + intent.getStringExtra("url"))
        // Nothing is loaded when there is no "url" extra.
        intent.getStringExtra("url")?.apply {
            viewBinding.webview.loadUrl(this)
        }

    }

    override fun isFullActivity(): Boolean {
        return true
    }
}
