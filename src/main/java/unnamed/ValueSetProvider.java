package unnamed;

import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * Hands out the one empty value set that a bridge result carries when it was given no values.
 */
public class ValueSetProvider {
    private static final ValueSetProvider instance = new ValueSetProvider();
    private final ValueSet empty = new ValueSet() {
    };

    public static ValueSetProvider getInstance() {
        return instance;
    }

    public ValueSet getEmptyValueSet() {
        return empty;
    }
}
