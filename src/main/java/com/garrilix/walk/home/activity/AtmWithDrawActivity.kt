package com.garrilix.walk.home.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.garrilix.walk.home.fragment.AtmWithDrawFragment

/**
 * The withdraw page that the inner splash router (position 10) and the "withdraw" inner url open:
 * hosts AtmWithDrawFragment.
 */
class AtmWithDrawActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, AtmWithDrawFragment()).commitNow()
        }
    }
}
