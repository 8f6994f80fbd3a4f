package com.garrilix.walk.home.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Opens the screen a "dispatch://<type>" link names, through the inner splash router's positions
 * (tixian: withdraw, home, luckyRed, circleLottery, flop), then closes; an unknown type opens nothing.
 */
class DispatchActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val position = POSITIONS[intent.getStringExtra(EXTRA_TYPE)]
        if (position != null) {
            startActivity(Intent(this, InnerSplashActivityNew::class.java).putExtra(InnerSplashActivityNew.EXTRA_POSITION, position))
        }
        finish()
    }

    companion object {
        private const val EXTRA_TYPE = "type"
        private val POSITIONS = mapOf("tixian" to 10, "home" to 13, "luckyRed" to 3, "circleLottery" to 2, "flop" to 0)

        @JvmStatic
        fun start(context: Context, type: String?, extra: String?) {
            context.startActivity(Intent(context, DispatchActivity::class.java).putExtra(EXTRA_TYPE, type).putExtra("extra", extra))
        }
    }
}
