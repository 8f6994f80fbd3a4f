package com.garrilix.walk.plays.activity

import androidx.fragment.app.FragmentActivity

/**
 * The circle lottery screen that the inner splash router opens (position 2). Its content comes
 * with its own work; until then it is an empty screen.
 */
class CircleLotteryActivity : FragmentActivity()
