/*
 * Gates each log call on one static flag.
 */
package unnamed;

import android.util.Log;

/**
 * Forwards to android.util.Log only while enabled is true.
 */
public final class LogUtils {

  /**
   * Starts true, and no method of this class changes it, so logging stays on.
   */
  private static boolean enabled = true;

  public static void logError(String tag, String message) {
    if(enabled) {
      Log.e(tag, message);
    }
  }

  public static void logDebug(String tag, String message) {
    if(enabled) {
      Log.d(tag, message);
    }
  }

  public static void logInfo(String tag, String message) {
    if(enabled) {
      Log.i(tag, message);
    }
  }

}
