package unnamed

/** A feed ad's place: in a dialog (narrower) or a page, the module it is reported under, and its task. */
class NativeFeedBean(private val isDialog: Boolean = false, private val tag: String = "", private val did: String = "") {
    fun getModuleType(): String = tag

    /** The width in dp; 0 height lets the ad choose. */
    fun getWidth(): Int = if (isDialog) 300 else 360

    fun getHeight(): Int = 0
}
