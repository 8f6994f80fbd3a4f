/*
 * Converts a JSON array into an ArrayList for any List target type, converting each item through
 * JsonParser.convert to the list's declared item type.
 */
package unnamed;

import org.json.JSONArray;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A JSON array into a List, each item converted to the list's item type.
 */
public class ListConverter implements ValueConverter {
    @Override
    public boolean supports(Class<?> type) {
        return List.class.isAssignableFrom(type);
    }

    @Override
    public Object convert(Object src, Type dstType) {
        // A source that is not a JSONArray gives null instead of an exception.
        return src instanceof JSONArray ? fill(new ArrayList<>(), (JSONArray) src, dstType) : null;
    }

    /**
     * Appends to the collection it is given and returns that same collection, so other collection
     * types can reuse it.
     */
    static <C extends Collection<Object>> C fill(C items, JSONArray array, Type collectionType) {
        // For List<Integer>, items convert to Integer. A raw List has no type argument, so its
        // items convert toward Object.
        Type itemType = collectionType instanceof ParameterizedType
                ? ((ParameterizedType) collectionType).getActualTypeArguments()[0] : Object.class;
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            // An item that opt returns as null is added as null without conversion, so the list
            // keeps the array's length and order.
            items.add(item == null ? null : JsonParser.convert(item, itemType));
        }
        return items;
    }
}
