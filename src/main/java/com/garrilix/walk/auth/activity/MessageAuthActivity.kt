package com.garrilix.walk.auth.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.garrilix.walk.auth.fragment.MessageAuthFragment

/** The SMS page the route "/b_common/MessageAuthActivity" opens: hosts MessageAuthFragment. */
class MessageAuthActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, MessageAuthFragment()).commitNow()
        }
    }
}
