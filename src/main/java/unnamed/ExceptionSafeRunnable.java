/*
 * Runs the owner's task through TaskOwner.runTask and passes any Exception to ErrorReporter
 * instead of letting it escape.
 */
package unnamed;

public final class ExceptionSafeRunnable implements Runnable {
   public final TaskOwner owner;

   public ExceptionSafeRunnable(TaskOwner owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      try {
         TaskOwner.runTask(this.owner);
      } catch (Exception e) {
         ErrorReporter.report(e);
      }
   }
}
