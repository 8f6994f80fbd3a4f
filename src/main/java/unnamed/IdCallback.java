/*
 * Callback that reports either a String id on success or a failure without details.
 */
package unnamed;

public interface IdCallback {

  void onSuccess(String id);

  void onFail();

}
