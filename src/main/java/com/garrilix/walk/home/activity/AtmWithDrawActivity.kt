package com.garrilix.walk.home.activity

import androidx.fragment.app.FragmentActivity

/**
 * The withdraw page that the inner splash router opens (position 10). Its content comes with its
 * own work; until then it is an empty screen.
 */
class AtmWithDrawActivity : FragmentActivity()
