/*
 * Executes a PendingTask's stored runnable when one is present, then empties the slot.
 */
package app.dispatch2;

public final class PendingRunner implements Runnable {
    public final ComponentHelpers.PendingTask state;

    public PendingRunner(ComponentHelpers.PendingTask state) {
        this.state = state;
    }

    @Override
    public final void run() {
        ComponentHelpers.PendingTask task = this.state;
        Runnable pending = task.runnable;
        if (pending != null) {
            pending.run();
            // Cleared only after run returns; if the runnable throws, it stays set.
            task.runnable = null;
        }
    }
}
