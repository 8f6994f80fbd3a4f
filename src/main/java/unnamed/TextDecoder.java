/*
 * Instance wrapper whose decode forwards the string to the static StringCodec.decode.
 */
package unnamed;

public class TextDecoder {

    public TextDecoder() {

    }

    public String decode(String content) {
        return StringCodec.decode(content);
    }

}
