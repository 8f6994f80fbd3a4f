/*
 * Callback that reports a numeric status code together with a message.
 */
package unnamed;

public interface StatusCallback {
    void onResult(int statusCode, String message);
}
