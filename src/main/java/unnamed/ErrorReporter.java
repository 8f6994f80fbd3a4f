package unnamed;

import android.util.Log;

/**
 * Reports a failure that was caught instead of thrown: it goes to the log with its stack trace.
 */
public class ErrorReporter {
    public static void report(Exception e) {
        Log.e("ErrorReporter", "task failed", e);
    }
}
