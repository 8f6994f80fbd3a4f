/*
 * Holds a parameterized type built from explicit arguments, owner and raw type, with value
 * equality over all three.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public class ParameterizedTypeImpl implements ParameterizedType {
    private final Type[] typeArguments;
    private final Type ownerType;
    private final Type rawType;

    public ParameterizedTypeImpl(Type[] typeArguments, Type ownerType, Type rawType) {
        this.typeArguments = typeArguments;
        this.ownerType = ownerType;
        this.rawType = rawType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires this exact class, so a JDK-produced ParameterizedType of the same shape is
        // never equal to an instance.
        if (o == null || ParameterizedTypeImpl.class != o.getClass()) return false;

        ParameterizedTypeImpl that = (ParameterizedTypeImpl) o;
        if (!Arrays.equals(typeArguments, that.typeArguments)) return false;
        if (ownerType != null ? !ownerType.equals(that.ownerType) : that.ownerType != null)
            return false;
        return rawType != null ? rawType.equals(that.rawType) : that.rawType == null;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns the stored array itself, as given to the constructor, so changes made by a
        // caller alter this instance and its hash code.
        return typeArguments;
    }

    @Override
    public Type getOwnerType() {
        return ownerType;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, treating null as 0, so equal
        // instances hash alike.
        int result = (typeArguments != null ? Arrays.hashCode(typeArguments) : 0);
        result = 31 * result + (ownerType != null ? ownerType.hashCode() : 0);
        result = 31 * result + (rawType != null ? rawType.hashCode() : 0);
        return result;
    }
}
