/*
 * fastjson codec for java.util Optional, OptionalInt, OptionalLong and OptionalDouble. Writing
 * unwraps the value: a null object or an empty optional becomes JSON null, and a present value is
 * written as itself. Reading chooses the optional kind from the requested type, parses the inner
 * value, and maps a null result to the empty optional.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;

public class OptionalCodec implements ObjectSerializer, ObjectDeserializer {
    /**
     * A shared instance; the codec holds no state.
     */
    public static OptionalCodec INSTANCE = new OptionalCodec();

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features)
            throws IOException {
        if (object == null) {
            serializer.writeNull();
            return;
        }

        if (object instanceof Optional) {
            Optional optional = (Optional) object;

            // An empty Optional is written by passing null to serializer.write.
            Object value = optional.isPresent() ? optional.get() : null;
            serializer.write(value);
        } else if (object instanceof OptionalDouble) {
            OptionalDouble optional = (OptionalDouble) object;
            if (optional.isPresent()) {
                double value = optional.getAsDouble();
                serializer.write(value);
            } else {
                serializer.writeNull();
            }
        } else if (object instanceof OptionalInt) {
            OptionalInt optional = (OptionalInt) object;
            if (optional.isPresent()) {
                int value = optional.getAsInt();
                // int and long values go straight to the output writer; double values go through
                // serializer.write.
                serializer.out.writeInt(value);
            } else {
                serializer.writeNull();
            }
        } else if (object instanceof OptionalLong) {
            OptionalLong optional = (OptionalLong) object;
            if (optional.isPresent()) {
                long value = optional.getAsLong();
                serializer.out.writeLong(value);
            } else {
                serializer.writeNull();
            }
        } else {
            // Any other object type fails with its class named in the message.
            throw new JSONException("not support optional : " + object.getClass());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialize(DefaultJSONParser parser, Type type, Object fieldName) {
        // Types are matched by exact class identity, so only the three primitive optional classes
        // take these branches.
        if (type == OptionalInt.class) {
            // The value is parsed as Integer and then cast, so JSON null gives
            // OptionalInt.empty().
            Integer intValue = TypeUtils.castToInt(parser.parseObject(Integer.class));
            if (intValue == null) {
                return (T) OptionalInt.empty();
            }
            return (T) OptionalInt.of(intValue);
        }
        if (type == OptionalLong.class) {
            Long longValue = TypeUtils.castToLong(parser.parseObject(Long.class));
            if (longValue == null) {
                return (T) OptionalLong.empty();
            }
            return (T) OptionalLong.of(longValue);
        }
        if (type == OptionalDouble.class) {
            Double doubleValue = TypeUtils.castToDouble(parser.parseObject(Double.class));
            if (doubleValue == null) {
                return (T) OptionalDouble.empty();
            }
            return (T) OptionalDouble.of(doubleValue);
        }

        // Any other type is treated as Optional of an item type, which
        // TypeUtils.getOptionalParamType derives from it.
        Type itemType = TypeUtils.getOptionalParamType(type);
        Object itemValue = parser.parseObject(itemType);
        // A JSON null for the item yields Optional.empty() rather than an exception from
        // Optional.of.
        if (itemValue == null) {
            return (T) Optional.empty();
        }
        return (T) Optional.of(itemValue);
    }

    @Override
    public int getFastMatchToken() {
        // The fast-match token is LBRACE.
        return JSONToken.LBRACE;
    }
}
