package unnamed;

import org.json.JSONArray;

import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A JSON array into a Set, each item converted to the set's item type.
 */
public class SetConverter implements ValueConverter {
    @Override
    public boolean supports(Class<?> type) {
        return Set.class.isAssignableFrom(type);
    }

    @Override
    public Object convert(Object src, Type dstType) {
        return src instanceof JSONArray ? ListConverter.fill(new LinkedHashSet<>(), (JSONArray) src, dstType) : null;
    }
}
