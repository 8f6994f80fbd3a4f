package unnamed

/** An interstitial's show and close, and onAdEvent when it could not be shown. */
interface InterstitialAdListener {
    fun onAdShow() {}

    fun onAdClose() {}

    fun onAdEvent() {}
}
