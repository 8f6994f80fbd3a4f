package unnamed;

/**
 * Owns a task that ExceptionSafeRunnable runs.
 */
public interface TaskOwner {
    void runTask() throws Exception;

    static void runTask(TaskOwner owner) throws Exception {
        owner.runTask();
    }
}
