/*
 * Callback interface with one argument-free method, onConfirm.
 */
package unnamed;

public interface ConfirmListener {
    void onConfirm();
}
