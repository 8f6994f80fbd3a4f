/*
 * Builds a LinkedHashMap from a JSONObject for Map-typed targets. Each value is passed back
 * through JsonParser.convert with the map's declared value type.
 */
package unnamed;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object into a Map (the interface a JSON object stands for), values converted to the
 * map's value type.
 */
public class InterfaceConverter implements ValueConverter {
    @Override
    public boolean supports(Class<?> type) {
        return type.isInterface();
    }

    @Override
    public Object convert(Object src, Type dstType) {
        // A source other than a JSONObject, or an interface that is not a Map, yields null.
        if (!(src instanceof JSONObject) || !Map.class.isAssignableFrom(TypeUtils.getRawClass(dstType))) {
            return null;
        }
        // Index 1 is V in Map<K, V>, and a raw Map converts values as Object. Keys stay Strings
        // whatever K is declared as.
        Type valueType = dstType instanceof ParameterizedType
                ? ((ParameterizedType) dstType).getActualTypeArguments()[1] : Object.class;
        JSONObject object = (JSONObject) src;
        // Keeps keys in the order the JSONObject's iterator returns them.
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, JsonParser.convert(object.opt(key), valueType));
        }
        return map;
    }
}
