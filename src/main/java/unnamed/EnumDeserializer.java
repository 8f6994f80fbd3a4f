/*
 * Builds a value by parsing the JSON as the first parameter type of the given method, then
 * returning what that method produces from it.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class EnumDeserializer implements ObjectDeserializer {
    private final Method method;
    private final Class enumType;

    public EnumDeserializer(Method method) {
        this.method = method;
        // The method needs at least one parameter; with none, this index throws.
        this.enumType = method.getParameterTypes()[0];
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialize(DefaultJSONParser parser, Type type, Object fieldName) {
        Object object = parser.parseObject(enumType);
        try {
            // Invoked with a null receiver, so the method must be static; reflection failures and
            // exceptions thrown by the method come out as JSONException.
            return (T) method.invoke(null, object);
        } catch (IllegalAccessException e) {
            throw new JSONException("parse enum error", e);
        } catch (InvocationTargetException e) {
            throw new JSONException("parse enum error", e);
        }
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }
}
