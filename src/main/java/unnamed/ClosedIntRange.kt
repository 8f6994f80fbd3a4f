package unnamed

/**
 * A range of values of type `Int`.
 */
// IntProgression's constructor is internal: the range keeps its own bounds and iterates itself
public class ClosedIntRange(start: Int, endInclusive: Int) : Iterable<Int>, ClosedRange<Int> {
    val first: Int = start
    val last: Int = endInclusive
    override fun iterator(): IntIterator = IntRangeIterator(first, last, 1)
    override val start: Int get() = first
    override val endInclusive: Int get() = last

    /**
     * Checks whether the range is empty.
     *
     * The range is empty if its start value is greater than the end value.
     */
    override fun isEmpty(): Boolean = first > last

    /**
     * Any two empty ranges are equal whatever their bounds, so 5..2 equals EMPTY.
     */
    override fun equals(other: Any?): Boolean =
        other is ClosedIntRange && (isEmpty() && other.isEmpty() ||
                first == other .first && last == other.last)

    /**
     * -1 for every empty range keeps this consistent with equals; 2..5 hashes to 67.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first + last)

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Int. */
        val EMPTY: ClosedIntRange = ClosedIntRange(1, 0)
    }
}
