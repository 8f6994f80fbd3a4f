/*
 * Converter contract: supports tells whether a class is handled, and convert turns a source value
 * into the given destination type.
 */
package unnamed;

import java.lang.reflect.Type;

/**
 * 值类型转换器
 */
public interface ValueConverter {

    boolean supports(Class<?> type);

    Object convert(Object src, Type dstType);
}
