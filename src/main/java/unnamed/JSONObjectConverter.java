/*
 * Passes a parsed JSONObject through unchanged for JSONObject-typed targets; any other source
 * gives null.
 */
package unnamed;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * A JSONObject target keeps the parsed object.
 */
public class JSONObjectConverter implements ValueConverter {
    @Override
    public boolean supports(Class<?> type) {
        return JSONObject.class.isAssignableFrom(type);
    }

    @Override
    public Object convert(Object src, Type dstType) {
        return src instanceof JSONObject ? src : null;
    }
}
