/*
 * Passes a parsed JSONArray through unchanged for JSONArray-typed targets; any other source gives
 * null.
 */
package unnamed;

import org.json.JSONArray;

import java.lang.reflect.Type;

/**
 * A JSONArray target keeps the parsed array.
 */
public class JSONArrayConverter implements ValueConverter {
    @Override
    public boolean supports(Class<?> type) {
        return JSONArray.class.isAssignableFrom(type);
    }

    @Override
    public Object convert(Object src, Type dstType) {
        return src instanceof JSONArray ? src : null;
    }
}
