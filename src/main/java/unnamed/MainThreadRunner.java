/*
 * Posts SafeRunnable tasks to a Handler bound to the main looper, either at once or after a delay
 * in milliseconds; postOnUi and postOnUiDelayed just forward to post and postDelayed.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainThreadRunner {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void postOnUiDelayed(SafeRunnable task, long delay) {
        postDelayed(task, delay);
    }

    public static void postOnUi(SafeRunnable task) {
        post(task);
    }

    public static void postDelayed(SafeRunnable task, long delay) {
        // With a null handler the task is dropped and never runs.
        if (mainHandler == null) {
            return;
        }
        mainHandler.postDelayed(task, delay);
    }

    public static void post(SafeRunnable task) {
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(task);
    }

}
