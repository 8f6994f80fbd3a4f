/*
 * Callback with separate success and failure paths, each carrying a string.
 */
package unnamed;

public interface StringResultListener {
    void onSuccess(String result);

    void onFailure(String error);
}
