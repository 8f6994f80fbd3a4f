/*
 * Packet carrying flags, a type byte and payload, where subclasses implement execute.
 */
package unnamed;

public abstract class ProtocolPacket {
    public byte flags;
    public byte type;
    public byte[] payload;

    public abstract void execute()
            throws Exception;
}
