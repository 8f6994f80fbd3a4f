package unnamed;

/**
 * Turns a value into its JSON form.
 */
public interface ValueSerializer {
    Object serialize(Object value);
}
