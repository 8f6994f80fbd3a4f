package com.garrilix.walk.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * The walk screens' base: once the screen is built, it sets up its status and navigation bars.
 */
open class BaseFragmentActivity : FragmentActivity() {
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setupImmersionBar()
    }

    open fun setupImmersionBar() {
    }
}
