/*
 * Reflection and conversion helpers. They check for primitive, boxed and String classes, unwrap
 * parameterized types to their raw class, and read the first type argument of an Optional-like
 * type. Numeric casts are delegated to fastjson's TypeUtils.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeUtils {

    /**
     * Classes are compared exactly, so BigDecimal, other Number subclasses and enums count as not
     * simple, while Void.class does.
     */
    public static boolean isSimpleType(Class<?> cls) {
        if (cls.isPrimitive()) return true;
        if (cls.equals(String.class)) return true;
        if (cls.equals(Integer.class)) return true;
        if (cls.equals(Long.class)) return true;
        if (cls.equals(Double.class)) return true;
        if (cls.equals(Float.class)) return true;
        if (cls.equals(Boolean.class)) return true;
        if (cls.equals(Short.class)) return true;
        if (cls.equals(Character.class)) return true;
        if (cls.equals(Byte.class)) return true;
        return cls.equals(Void.class);
    }

    public static Class<?> getRawClass(Type type) {
        Type rt = type;

        // Each pass unwraps one parameterized level, so Map<String, List<Integer>> gives Map; a
        // wildcard, type variable or generic array throws IllegalArgumentException.
        while (!(rt instanceof Class<?>)) {
            if (rt instanceof ParameterizedType) {
                rt = ((ParameterizedType) rt).getRawType();
            } else {
                throw new IllegalArgumentException("TODO");
            }
        }

        return (Class<?>) rt;
    }

    public static Integer castToInt(Object value) {
        return com.alibaba.fastjson.util.TypeUtils.castToInt(value);
    }

    public static Long castToLong(Object value) {
        return com.alibaba.fastjson.util.TypeUtils.castToLong(value);
    }

    public static Double castToDouble(Object value) {
        return com.alibaba.fastjson.util.TypeUtils.castToDouble(value);
    }

    /**
     * The T of Optional&lt;T&gt;; a raw Optional holds Object.
     */
    public static Type getOptionalParamType(Type type) {
        // Only the first type argument is read, and the raw type is not checked, so List<String>
        // also gives String.
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Object.class;
    }

}
