/*
 * Keeps one static Logger: the first setInstance call with a non-null value stores it under a
 * class lock, and later calls leave it unchanged; getInstance returns it, or null before then.
 */
package unnamed;

public class InstanceHolder {

    private static Logger instance;

    public static void setInstance(Logger instance) {
            // If still null, sync and check again.
            if (InstanceHolder.instance == null) {
                synchronized (InstanceHolder.class) {
                    if (InstanceHolder.instance == null) {
                        InstanceHolder.instance = instance;
                    }
                }
            }
    }

    public static Logger getInstance() {
        return instance;
    }
}
