package com.garrilix.common.bean.walk

/** Asks the home screen to show one of its pages. */
class HomeViewPageEvent(val page: Int) {
    companion object {
        /** The idiom puzzle page. */
        const val HOME_CCY_PAGE = 1

        /** The red-packet group page. */
        const val HOME_HBQ_PAGE = 2
    }
}
