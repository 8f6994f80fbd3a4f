package unnamed;

/**
 * The extension part of a message: execute() fills its data and length.
 */
public abstract class ExtensionField {
    public byte length;
    public byte[] data;

    public abstract void execute() throws Exception;
}
