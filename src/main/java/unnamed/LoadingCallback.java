/*
 * Pair of notifications for showing and hiding a loading state.
 */
package unnamed;

public interface LoadingCallback {
    void onShow();
    void onHide();
}
