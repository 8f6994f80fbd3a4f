package unnamed

/** Something on screen that can be closed. */
fun interface Dismissible {
    fun dismiss()
}
