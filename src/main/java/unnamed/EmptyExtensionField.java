package unnamed;

/**
 * An extension with no data.
 */
public class EmptyExtensionField extends ExtensionField {
    @Override
    public void execute() {
        data = new byte[0];
        length = 0;
    }
}
