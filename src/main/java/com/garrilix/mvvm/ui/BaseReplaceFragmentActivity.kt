/*
 * Shows one fragment on a whole screen. start() parks the fragment in a static field and opens
 * this activity, whose onCreate takes it out, clears the field and adds it to a plain container.
 */
package com.garrilix.mvvm.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows one fragment as a whole screen: start() hands the fragment over and opens this activity.
 */
class BaseReplaceFragmentActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        // A generated id gives the replace transaction a container to target.
        container.id = View.generateViewId()
        setContentView(container)
        val fragment = pending
        pending = null
        // With no fragment waiting, as when the activity is started without start(), the screen
        // closes at once.
        if (fragment == null) {
            finish()
            return
        }
        // commitNow adds the fragment before onCreate returns.
        supportFragmentManager.beginTransaction().replace(container.id, fragment).commitNow()
    }

    companion object {
        /**
         * Holds at most one fragment, so a second start() before the screen is created replaces
         * the first.
         */
        private var pending: Fragment? = null

        @JvmStatic
        @JvmOverloads
        fun start(fragment: Fragment, activity: Activity?, launcher: ActivityResultLauncher<Intent>? = null) {
            // A null activity returns without parking the fragment or opening anything.
            val from = activity ?: return
            pending = fragment
            val intent = Intent(from, BaseReplaceFragmentActivity::class.java)
            if (launcher != null) launcher.launch(intent) else from.startActivity(intent)
        }

        /** Opens the fragment as a whole screen with these arguments. */
        @JvmStatic
        fun replaceFragment(fragment: Fragment, activity: Activity?, args: Bundle?) {
            // The arguments are set before the fragment is attached in onCreate.
            fragment.arguments = args
            start(fragment, activity)
        }
    }
}
