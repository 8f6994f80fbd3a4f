/*
 * Abstract base that only requires subclasses to implement a no-argument reset().
 */
package unnamed;

public abstract class ResettableState {
    public abstract void reset();
}
