package unnamed

/** A feed ad was shown in its container, or could not be loaded. */
interface FeedAdListener {
    fun onAdShow() {}

    fun onAdError() {}
}
