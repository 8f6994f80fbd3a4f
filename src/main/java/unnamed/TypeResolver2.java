package unnamed;

public interface TypeResolver2 {
    /**
     * Resolves one class to its ResolvedType.
     */
    ResolvedType resolve(Class<?> clazz);
}
