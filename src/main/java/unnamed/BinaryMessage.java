package unnamed;

/**
 * A message held as its encoded bytes.
 */
public class BinaryMessage {
    private final byte[] buffer;

    public BinaryMessage(byte[] buffer) {
        this.buffer = buffer;
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
