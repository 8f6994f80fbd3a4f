package unnamed

/** Which screen opened the dialog now showing. */
object DialogTracker {
    private var source: String? = null

    fun getCurrentSource() = source

    fun setCurrentSource(source: String?) {
        this.source = source
    }
}
