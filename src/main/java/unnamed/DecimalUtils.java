/*
 * Converts a BigDecimal to a long: any fraction is dropped, and overflow keeps only the low 64
 * bits.
 */
package unnamed;

import java.math.BigDecimal;

final class DecimalUtils {
    static long toLong(BigDecimal value) {
        return value.longValue();
    }
}
