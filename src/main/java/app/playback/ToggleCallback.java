/*
 * Sends the negation of the stored flag, boxed as a Boolean, to onChanged each time it is invoked.
 */
package app.playback;

public final class ToggleCallback implements kq.a_2 {
    public final kq.l_2 onChanged;
    public final boolean enabled;

    public ToggleCallback(kq.l_2 onChanged, boolean enabled) {
        this.onChanged = onChanged;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        // Example: enabled false sends true, and enabled true sends false.
        Boolean next = !enabled;
        onChanged.invoke(next);
        return vp.c0_2.a;
    }
}
