/*
 * Instance wrappers over StringCodec's encode and encodePayload; encodeBytes first turns bytes
 * into Base64 text without line breaks.
 */
package unnamed;

import android.util.Base64;

public class StringEncoder {

  public String encodeBytes(byte[] data) {
    return StringCodec.encode(Base64.encodeToString(data, Base64.NO_WRAP));
  }

  public String encode(String data) {
    return StringCodec.encode(data);
  }

  public String encodePayload(String data) {
    return StringCodec.encodePayload(data);
  }

}
