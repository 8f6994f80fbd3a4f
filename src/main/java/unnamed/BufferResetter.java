package unnamed;

public final class BufferResetter extends ProtocolPacket {
    /**
     * Resets the packet to an empty payload and type 0, with flags set to 0x02, not zero.
     */
    @Override
    public void execute() throws Exception {
        this.flags = 0x02;
        this.payload = new byte[0]; //Clear payload
        this.type = 0; //Clear packet type
    }
}
