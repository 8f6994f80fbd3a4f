package unnamed

/** A small feed ad's options: the placement it is reported under. */
class AdOptions {
    var placement: String = ""

    fun getType(): Int = 1

    fun getExtra(): String = placement

    fun getFlag(): Boolean = false
}
