/*
 * Declares one hook that maps a Class object to a ResolvedType.
 */
package unnamed;

public interface ClassTypeResolver {
    ResolvedType resolve(Class<?> clazz);
}
