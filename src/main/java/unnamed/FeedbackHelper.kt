package unnamed

/** Readies the support feedback page before it opens; the page needs nothing set up here. */
object FeedbackHelper {
    @JvmStatic
    fun prepare() {
    }
}
