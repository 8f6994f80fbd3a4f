/*
 * Identity serializer and converter: both methods return the input object unchanged, and support
 * is limited to classes that TypeUtils reports as simple types.
 */
package unnamed;

import java.lang.reflect.Type;

public final class PassThroughSerializer implements ValueConverter, ValueSerializer {
    public PassThroughSerializer() {
        super();
    }
    
    @Override
    public final Object serialize(final Object o) {
        return o;
    }
    
    @Override
    public final Object convert(final Object o, final Type type) {
        return o;
    }
    
    @Override
    public final boolean supports(final Class<?> clazz) {
        return TypeUtils.isSimpleType(clazz);
    }
}
