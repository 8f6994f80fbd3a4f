/*
 * Checks the package's int and long closed ranges, stepped int iterator, mapping sequence and
 * null-first compareValues against the values each should produce.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class KotlinCopiesTest {
    @Test
    fun rangesAndSequencesIterateAsNamed() {
        assertEquals(listOf(2, 3, 4, 5), ClosedIntRange(2, 5).toList())
        assertEquals(ClosedIntRange.EMPTY, ClosedIntRange(5, 2))
        assertEquals(listOf(7L, 8L), ClosedLongRange(7, 8).toList())
        assertEquals(listOf(0, 3, 6), IntRangeIterator(0, 6, 3).asSequence().toList())
        val naturals = sequence { var i = 1; while (true) yield(i++) }
        // Only because the mapping is lazy does take(3) end the infinite sequence.
        assertEquals(listOf(1, 4, 9), TransformingSequence(naturals) { it * it }.take(3).toList())
        assertEquals(-1, ComparisonsKt.compareValues(null, "a"))
    }
}
