package unnamed

/**
 * Being contravariant in T, a handler accepting Any fits where an Int one is expected.
 */
interface ResultCallback4<in T, out R> : Function<R> {
    fun invoke(p1: T): R
}
