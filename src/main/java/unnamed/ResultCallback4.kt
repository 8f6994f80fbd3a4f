package unnamed

/**
 * Being contravariant in T, a handler accepting Any fits where an Int one is expected.
 */
fun interface ResultCallback4<in T, out R> : Function<R> {
    operator fun invoke(p1: T): R
}
