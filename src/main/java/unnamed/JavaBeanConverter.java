/*
 * Builds a bean by reflection: it creates the class, then walks it and each superclass up to
 * Object. Each non-static field whose name is a key gets that value converted by JsonParser to the
 * field's generic type.
 */
package unnamed;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * A JSON object into a bean of the target class: each field gets the value of its name,
 * converted to the field's type.
 */
public class JavaBeanConverter implements ValueConverter {
    @Override
    public boolean supports(Class<?> type) {
        // Accepts every type, but convert still returns null for a source that is not a
        // JSONObject.
        return true;
    }

    @Override
    public Object convert(Object src, Type dstType) {
        if (!(src instanceof JSONObject)) {
            return null;
        }
        JSONObject object = (JSONObject) src;
        try {
            Class<?> cls = TypeUtils.getRawClass(dstType);
            // Needs an accessible no-argument constructor. Without one, the reflective exception
            // is rethrown as IllegalArgumentException.
            Object bean = cls.getDeclaredConstructor().newInstance();
            // Walking up the superclasses fills inherited fields too. A name declared at two
            // levels sets both fields from the same key.
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Object value = object.opt(field.getName());
                    // Missing keys and static fields are skipped, so those fields keep their
                    // constructor defaults.
                    if (value == null || Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    // Needed to write private fields.
                    field.setAccessible(true);
                    field.set(bean, JsonParser.convert(value, field.getGenericType()));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot build " + dstType, e);
        }
    }
}
