package com.garrilix.walk.plays.activity

import androidx.fragment.app.FragmentActivity

/**
 * The lucky flop screen that the inner splash router opens (position 0). Its content comes with
 * its own work; until then it is an empty screen.
 */
class LuckyFlopActivity : FragmentActivity()
