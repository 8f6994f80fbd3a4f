/*
 * Handles array targets for the JSON converters. supports accepts any array class, and convert
 * builds an array of the JSON array's length, filling each slot through JsonParser.convert with
 * the component class.
 */
package unnamed;

import org.json.JSONArray;

import java.lang.reflect.Array;
import java.lang.reflect.Type;

/**
 * A JSON array into a Java array of the target's component type.
 */
public class ArrayConverter implements ValueConverter {
    @Override
    public boolean supports(Class<?> type) {
        return type.isArray();
    }

    @Override
    public Object convert(Object src, Type dstType) {
        // Anything but a JSONArray, null included, yields null.
        if (!(src instanceof JSONArray)) {
            return null;
        }
        JSONArray array = (JSONArray) src;
        Class<?> component = TypeUtils.getRawClass(dstType).getComponentType();
        Object result = Array.newInstance(component, array.length());
        for (int i = 0; i < array.length(); i++) {
            Array.set(result, i, JsonParser.convert(array.opt(i), component));
        }
        return result;
    }
}
