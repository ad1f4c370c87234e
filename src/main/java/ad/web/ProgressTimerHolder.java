/*
 * Holds the tick interval, the current Timer and the tick listeners that ProgressUpdateTask reads.
 */
package ad.web;

import android.util.SparseArray;

import java.util.Timer;

public final class ProgressTimerHolder {
    public final int intervalMs;
    public Timer timer;
    public final SparseArray<TickListener> tickListeners = new SparseArray<>();

    public ProgressTimerHolder(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    /**
     * Once the timer is null, further calls do nothing. A cancelled Timer cannot schedule again,
     * so a new one must be assigned first.
     */
    public final void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }
}
