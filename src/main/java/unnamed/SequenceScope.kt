package unnamed

/**
 * The receiver of a sequence { } or iterator { } block: yield hands one value to the consumer
 * and suspends the block until the next one is asked for.
 */
abstract class SequenceScope<in T> {
    abstract suspend fun yield(value: T)
}
