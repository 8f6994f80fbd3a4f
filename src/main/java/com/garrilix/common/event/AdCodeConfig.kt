package com.garrilix.common.event

/** The positions reward videos are shown for. */
object AdCodeConfig {
    /** The extra reward videos of the withdraw progress dialog. */
    const val JLSP3 = HomeEvents.EXTRA_REWARD_A
}
