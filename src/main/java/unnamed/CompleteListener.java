/*
 * Single-method callback used to signal that some work has completed.
 */
package unnamed;

public interface CompleteListener {
    void onComplete();
}
