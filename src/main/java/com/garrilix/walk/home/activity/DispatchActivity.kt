package com.garrilix.walk.home.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import com.garrilix.walk.plays.activity.CircleLotteryActivity
import com.garrilix.walk.plays.activity.LuckyFlopActivity
import com.garrilix.walk.plays.activity.LuckyRedActivity
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.walk.utils.UrlUtils
import unnamed.ToastUtils

/**
 * Opens the screen an inner url's action names (see UrlUtils), handing it the caller's data under
 * "data", then finishes.
 */
class DispatchActivity : Activity() {
    companion object {
        private val ROUTES = mapOf(
            "withdraw" to AtmWithDrawActivity::class.java,
            "luckyRed" to LuckyRedActivity::class.java,
            "circleLottery" to CircleLotteryActivity::class.java,
            "flop" to LuckyFlopActivity::class.java,
            "cashRed" to CashRedEnvelopeActivity::class.java,
        )

        @JvmStatic
        fun start(context: Context, action: String?, data: String?) {
            val intent = Intent(context, DispatchActivity::class.java)
                .putExtra("action", action).putExtra("data", data)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** An inner url opens its screen, any other url the web page. */
        @JvmStatic
        fun openUrl(context: Context, url: String?) {
            if (UrlUtils.isDispatchUrl(url)) {
                start(context, UrlUtils.getDispatchType(url), "")
            } else if (!url.isNullOrEmpty()) {
                context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("Url", url).putExtra("Title", ""))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val target = ROUTES[intent.getStringExtra("action")]
        if (target == null) {
            ToastUtils.show("请升级到最新版本")
        } else {
            startActivity(Intent(this, target).putExtra("data", intent.getStringExtra("data")))
        }
        finish()
    }
}
