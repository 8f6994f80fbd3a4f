/*
 * Callback that receives an integer request code paired with a string result.
 */
package unnamed;

public interface ResultListener {
    void onResult(int requestCode, final String result);
}
