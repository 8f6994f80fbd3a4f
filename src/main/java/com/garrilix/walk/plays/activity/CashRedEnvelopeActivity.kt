package com.garrilix.walk.plays.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.garrilix.walk.plays.fragment.CashRedEnvelopeFragment

/**
 * The cash red-packet screen (the home step page's red-packet float, the "cashRed" inner url):
 * hosts CashRedEnvelopeFragment.
 */
class CashRedEnvelopeActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, CashRedEnvelopeFragment()).commitNow()
        }
    }
}
