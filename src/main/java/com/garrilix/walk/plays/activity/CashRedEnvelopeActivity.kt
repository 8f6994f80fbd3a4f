package com.garrilix.walk.plays.activity

import androidx.fragment.app.FragmentActivity

/**
 * The hundred-yuan red envelope screen that the home page's red envelope entry opens. Its content
 * comes with its own work; until then it is an empty screen.
 */
class CashRedEnvelopeActivity : FragmentActivity()
