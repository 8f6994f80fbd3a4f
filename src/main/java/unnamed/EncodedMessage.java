/*
 * Builds a binary message by concatenating fields in a fixed order: the byte 0x1, the first two
 * characters of version, the timestamp, a reserved short, the packet's flags, type and payload,
 * the caller's short, another reserved short, the extension's length byte and data, and a reserved
 * int. Each piece's expected size is written as a check that $assertionsOff switches off.
 * createDefault assembles one from an empty UTF-8 string field and an empty extension.
 */
package unnamed;

public class EncodedMessage extends BinaryMessage {

    /**
     * Because this is true, every size check in assemble is skipped. Setting it to false makes any
     * size mismatch throw AssertionError.
     */
    private static final boolean $assertionsOff = true;

    public EncodedMessage(byte[] buffer) {
        super(buffer);
    }

    public static EncodedMessage assemble(String version, long timestamp, ProtocolPacket packet, short reserved, ExtensionField extra) throws Exception {
        byte[] versionBytes = ByteUtils.fromByte((byte) 0x1);
        if (!$assertionsOff && versionBytes.length != 1) throw new AssertionError();
        // Only the first two characters are used. A version shorter than two throws
        // StringIndexOutOfBoundsException.
        byte[] signatureBytes = ByteUtils.fromChars(version.charAt(0), version.charAt(1));
        if (!$assertionsOff && signatureBytes.length != 2) throw new AssertionError();
        byte[] timestampBytes = ByteUtils.fromLong(timestamp);
        if (!$assertionsOff && timestampBytes.length != 8) throw new AssertionError();
        byte[] paddingBytes = ByteUtils.reservedShort();
        if (!$assertionsOff && paddingBytes.length != 2) throw new AssertionError();
        // execute runs before flags, type and payload are read. For Utf8StringField, that call is
        // what sets all three.
        packet.execute();
        byte[] flagsBytes = ByteUtils.fromByte(packet.flags);
        if (!$assertionsOff && flagsBytes.length != 1) throw new AssertionError();
        byte[] typeBytes = ByteUtils.fromByte(packet.type);
        if (!$assertionsOff && typeBytes.length != 1) throw new AssertionError();
        byte[] payloadBytes = packet.payload.clone();
        // The type byte doubles as the payload length, read unsigned: a 200-byte payload stores
        // (byte) 200 = -56, and -56 & 0xFF gives back 200.
        if (!$assertionsOff && payloadBytes.length != (packet.type & 0xFF)) throw new AssertionError();
        byte[] reservedBytes = ByteUtils.fromShort(reserved);
        if (!$assertionsOff && reservedBytes.length != 2) throw new AssertionError();
        byte[] checksumBytes = ByteUtils.reservedShort();
        if (!$assertionsOff && checksumBytes.length != 2) throw new AssertionError();
        extra.execute();
        byte[] vflagsBytes = ByteUtils.fromByte(extra.length);
        if (!$assertionsOff && vflagsBytes.length != 1) throw new AssertionError();
        byte[] extraBytes = extra.data.clone();
        if (!$assertionsOff && extraBytes.length != (extra.length & 0xFF)) throw new AssertionError();
        byte[] suffixBytes = ByteUtils.reservedInt();
        if (!$assertionsOff && suffixBytes.length != 4) throw new AssertionError();

        return new EncodedMessage(ByteUtils.concat(
                versionBytes, signatureBytes, timestampBytes, paddingBytes, flagsBytes,
                typeBytes, payloadBytes, reservedBytes, checksumBytes, vflagsBytes, extraBytes, suffixBytes));
    }

    /**
     * Any exception from assemble is swallowed, so callers get null and must handle it.
     */
    public static EncodedMessage createDefault() {
        try {
            return assemble("EX", 0L, new Utf8StringField(""), (short) 0, new EmptyExtensionField());
        } catch (Exception e) {
        }
        return null;
    }

}
