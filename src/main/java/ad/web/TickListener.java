package ad.web;

/**
 * Listener interface for progress tick events
 */
public interface TickListener {
    /**
     * Called on the timer thread for each progress tick.
     */
    void onTick();
}
