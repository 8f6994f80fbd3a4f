/*
 * Protocol packet that carries a string as its UTF-8 bytes and stores the payload length in the
 * type byte.
 */
package unnamed;

public final class Utf8StringField extends ProtocolPacket {

    public final String value;

    public Utf8StringField(String value) {
        this.value = value;
    }

    @Override
    public void execute() throws Exception {
        flags = 1;
        type = (byte) (payload = value.getBytes("UTF-8")).length;
    }

}
