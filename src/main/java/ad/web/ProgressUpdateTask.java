/*
 * Timer task that, on each run, rereads its holder's SparseArray of tick listeners and calls
 * onTick on them, so listeners added between runs are included.
 */
package ad.web;

import android.util.SparseArray;

import java.util.TimerTask;

public final class ProgressUpdateTask extends TimerTask
{
    public final ProgressTimerHolder holder;

    public ProgressUpdateTask(final ProgressTimerHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void run() {
        final SparseArray<TickListener> tickListeners = this.holder.tickListeners;
        for (int i = 0; i < tickListeners.size(); ++i) {
            tickListeners.get(i).onTick();
        }
    }
}
