/*
 * Builds byte arrays for message fields, and concat joins them in order. ByteBuffer writes
 * big-endian by default, so fromLong(1) gives seven zero bytes followed by 1.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Big-endian field encodings of the binary messages.
 */
final class ByteUtils {
    static byte[] fromByte(byte value) {
        return new byte[]{value};
    }

    static byte[] fromChars(char first, char second) {
        // Each char is cast to byte, which keeps only its low 8 bits.
        return new byte[]{(byte) first, (byte) second};
    }

    static byte[] fromLong(long value) {
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    static byte[] fromShort(short value) {
        return ByteBuffer.allocate(2).putShort(value).array();
    }

    /**
     * Zero-filled placeholders of fixed width.
     */
    static byte[] reservedShort() {
        return new byte[2];
    }

    static byte[] reservedInt() {
        return new byte[4];
    }

    static byte[] concat(byte[]... parts) {
        // Summing the lengths first makes the buffer exactly full, so array() returns just the
        // joined bytes.
        int size = 0;
        for (byte[] part : parts) {
            size += part.length;
        }
        ByteBuffer buffer = ByteBuffer.allocate(size);
        for (byte[] part : parts) {
            buffer.put(part);
        }
        return buffer.array();
    }
}
