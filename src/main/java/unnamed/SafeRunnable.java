package unnamed;

/**
 * A task posted to the main thread through MainThreadRunner.
 */
public abstract class SafeRunnable implements Runnable {
}
