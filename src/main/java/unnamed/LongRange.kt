package unnamed

class LongRange(start: Long, endInclusive: Long) :
    LongProgression(
        start = start,
        endInclusive = endInclusive,
        step = 1,
    ),
    ClosedRange<Long> {

    override val start: Long get() = first

    override val endInclusive: Long get() = last

    /**
     * All empty ranges are equal whatever their bounds, so 1..0 equals 5..2.
     */
    override fun equals(other: Any?): Boolean =
        other is LongRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    /**
     * Every empty range hashes to -1, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()

    override fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"

    companion object {

        /**
         * The bounds 1..0 make first greater than last, so this range is empty.
         */
        val EMPTY: LongRange = LongRange(1, 0)
    }
}
