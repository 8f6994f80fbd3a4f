/*
 * Adds to BaseCallback one method receiving two objects and a status string.
 */
package unnamed;

public interface ZfbCallback extends BaseCallback {
    void onResult(Object result, String resultStatus, Object payResult);
}
