package unnamed;

/**
 * compareValues: null is less than any value, otherwise the values' own order.
 */
final class ComparisonsImpl {
    @SuppressWarnings("unchecked")
    static <T extends Comparable<?>> int compareValues(T a, T b) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        return ((Comparable<Object>) a).compareTo(b);
    }
}
