package com.garrilix.walk.plays.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.network.NetworkClient
import com.garrilix.common.network.ResultCallback
import unnamed.LuckyFlopListener
import unnamed.LuckyFlopWrapper
import unnamed.UidManager

/**
 * The lucky flop screen that the inner splash router opens (position 0): LuckyFlopWrapper's cards,
 * loaded from the server as the screen opens.
 */
class LuckyFlopActivity : FragmentActivity(), LuckyFlopListener {
    lateinit var wrapper: LuckyFlopWrapper
    private val client = NetworkClient()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wrapper = LuckyFlopWrapper(this, this)
        wrapper.onCreate(savedInstanceState)
        setContentView(wrapper.view)
        client.requestFlopPage(UidManager.getInstance().uid, ResultCallback({ wrapper.updateData(it, 0) },
            { wrapper.showMessage(it.errMsg, it.errCode) }))
    }

    override fun onResume() {
        super.onResume()
        wrapper.onResume()
    }

    override fun onPause() {
        wrapper.onPause()
        super.onPause()
    }

    override fun onStop() {
        wrapper.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        client.cancelAll()
        wrapper.onDestroy()
        super.onDestroy()
    }
}
