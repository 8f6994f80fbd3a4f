/*
 * Inclusive range of Long values that can be iterated and used as a ClosedRange. A range is empty
 * when first > last. All empty ranges compare equal to each other and hash to -1, whatever their
 * bounds, so ClosedLongRange(5, 2) equals EMPTY.
 */
package unnamed

// LongProgression's constructor is internal: the range keeps its own bounds and iterates itself
class ClosedLongRange(start: Long, endInclusive: Long) : Iterable<Long>, ClosedRange<Long> {
    val first: Long = start
    val last: Long = endInclusive
    /**
     * Stops after returning last rather than testing next > last. This way a range ending at
     * Long.MAX_VALUE finishes without the counter wrapping, and 3..5 yields 3, 4, 5.
     */
    override fun iterator(): LongIterator = object : LongIterator() {
        private var next = first
        private var hasNext = first <= last
        override fun hasNext(): Boolean = hasNext
        override fun nextLong(): Long {
            if (!hasNext) throw NoSuchElementException()
            val value = next
            if (value == last) hasNext = false else next++
            return value
        }
    }

    override val start: Long get() = first

    override val endInclusive: Long get() = last

    override fun equals(other: Any?): Boolean =
        other is ClosedLongRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()

    override fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"

    companion object {

        /**
         * Shared empty instance, since 1 > 0.
         */
        val EMPTY: ClosedLongRange = ClosedLongRange(1, 0)
    }
}
