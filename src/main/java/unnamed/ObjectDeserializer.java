/*
 * Contract for deserializing fastjson parser input to a requested Type, with a fast-match token.
 */
package unnamed;

import java.lang.reflect.Type;

public interface ObjectDeserializer {
    <T> T deserialize(com.alibaba.fastjson.parser.DefaultJSONParser parser, Type type, Object fieldName);

    int getFastMatchToken();
}
