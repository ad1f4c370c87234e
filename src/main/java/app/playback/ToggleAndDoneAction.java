/*
 * Sends the negation of the stored flag to onChange, then runs onDone, in that order.
 */
package app.playback;

public final class ToggleAndDoneAction implements kq.a_2 {
    public final kq.l_2 onChange;
    public final boolean enabled;
    public final kq.a_2 onDone;

    public ToggleAndDoneAction(kq.l_2 onChange, boolean enabled, kq.a_2 onDone) {
        this.onChange = onChange;
        this.enabled = enabled;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        // Example: enabled true sends false and enabled false sends true, boxed as a Boolean.
        Boolean next = !enabled;
        onChange.invoke(next);
        onDone.invoke();
        return vp.c0_2.a;
    }
}
