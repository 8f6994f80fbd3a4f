/*
 * Shows a rules page from a URL in a WebView built in code, inside a popup. The confirm button is
 * locked until the page finishes loading. Then a three-second countdown runs, and only after it
 * does a tap on the button call confirmCallback and close the popup. onDestroy removes the WebView
 * from its container and destroys it.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.garrilix.common.webview.JLWebView
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppLog
import unnamed.WebLoadingListener

@SuppressLint("ViewConstructor")
class CashRedRuleDialog(
    private val activity: Activity,
    private val url: String,
    private val confirmCallback: () -> Unit
) : CenterPopupView(activity), WebLoadingListener {

    /**
     * onPageFinished can fire more than once, for example on redirects, so this flag keeps the
     * countdown to a single run.
     */
    private var countdownStarted = false
    private var webContainer: FrameLayout? = null
    private var webView: JLWebView? = null

    // Runs once: counts down from 3 seconds, then enables the confirm button
    private fun startCountdown() {
        lifecycleScope.launch {
            // Later calls still launch a coroutine, but it returns at once.
            if (countdownStarted) return@launch
            countdownStarted = true
            val okView = findViewById<TextView>(R.id.okBtn)
            // The label shows (3), (2) and (1), one second each, so the button unlocks about three
            // seconds after the page loads.
            for (secs in 3 downTo 1) {
                okView.text = "我已经知晓($secs)"
                delay(1000)
            }
            okView.text = "我已经知晓"
            // The click listener is attached only here, so this code gives the button no action
            // before the countdown ends.
            okView.setOnClickListener {
                confirmCallback()
                dismiss()
            }
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_cash_red_rule

    override fun getPopupWidth() = 0
    override fun getPopupHeight() = 0

    override fun onCreate() {
        super.onCreate()
        // This matches the first countdown label, so the text does not jump when the countdown
        // starts.
        findViewById<TextView>(R.id.okBtn).text = "我已经知晓(3)"
        initWebView()
    }

    private fun initWebView() {
        webContainer = findViewById(R.id.ruleWebView)
        webView = JLWebView(activity, activity)
        // -1 is MATCH_PARENT for both width and height, so the WebView fills its container.
        val layoutParams = LinearLayout.LayoutParams(-1, -1)
        webView?.layoutParams = layoutParams
        webView?.loadUrl(url)
        webView?.setWebLoadingListener(this)
        AppLog.d("CashRedRuleDialog", "loadUrl = $url")
        webContainer?.apply {
            // The container is cleared first so that only this WebView sits in it.
            removeAllViews()
            addView(webView)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 销毁WebView
        webView?.let {
            // The WebView is detached from its parent before destroy() is called.
            it.parent?.let { parent -> (parent as ViewGroup).removeView(it) }
            it.destroy()
        }
        // Nulling the field turns any later webView?. call into a no-op.
        webView = null
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        startCountdown()
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
    }

    override fun onLoadingError() {
    }
}
