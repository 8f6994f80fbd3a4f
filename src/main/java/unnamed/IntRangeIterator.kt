/*
 * Yields first, first+step and so on through last inclusive, for a positive or negative step.
 * Iteration ends only when the value equals last exactly, so (1, 7, 3) yields 1, 4, 7.
 */
package unnamed

import java.util.NoSuchElementException

class IntRangeIterator(first: Int, last: Int, private val step: Int) : IntIterator() {

    private val last: Int

    /**
     * A positive step needs first <= last and a negative one needs first >= last. Otherwise the
     * sequence starts empty.
     */
    private var hasNextValue = if (step > 0) first <= last else first >= last

    /**
     * When empty, nextValue is set to last, so a call to nextInt goes through the equality branch
     * and throws NoSuchElementException.
     */
    private var nextValue = if (hasNextValue) first else last

    override fun hasNext(): Boolean = hasNextValue

    override fun nextInt(): Int {
        val value = nextValue
        if (value == last) {
            if (!hasNextValue) throw NoSuchElementException()
            hasNextValue = false
        } else {
            nextValue = value + step
        }
        return value
    }

    init {
        this.last = last
    }
}
