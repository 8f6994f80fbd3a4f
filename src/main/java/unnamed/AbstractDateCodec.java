package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Type;

/**
 * Base of the date codecs: turns a value already read from the JSON into the codec's date type.
 */
public abstract class AbstractDateCodec {
    protected abstract <T> T deserialize(DefaultJSONParser parser, Type clazz, Object fieldName, Object val);
}
