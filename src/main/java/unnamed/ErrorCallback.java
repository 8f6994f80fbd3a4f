/*
 * Callback that carries a single error message string and no code.
 */
package unnamed;

public interface ErrorCallback {
    void onError(String message);
}
