/*
 * Static compareValues forwards both comparable arguments to ComparisonsImpl and returns its
 * result unchanged.
 */
package unnamed;

@kotlin.Metadata
public final class ComparisonsKt extends ComparisonsKtBase {
    public static final <T extends Comparable<?>> int compareValues(T t1, T t2) {
        return ComparisonsImpl.compareValues(t1, t2);
    }
}
