/*
 * Forwards a two-argument call to VolumeControls.VolumeControlsContent. It passes the twelve
 * values captured at construction in the same order, followed by the Composer and the adjusted
 * change bits. The second call argument must be a non-null Integer; its value is not used.
 */
package app.playback;

import androidx.compose.runtime.Composer;

public final class SettingsContentComposable implements kq.p_2 {
    public final xa.d_2 state;
    public final ya.f_2 settings;
    public final boolean flag1;
    public final boolean flag2;
    public final boolean flag3;
    public final ya.c_2 mode;
    public final kq.l_2 onSelect;
    public final kq.a_2 onDismiss;
    public final kq.a_2 onDone;
    public final kq.l_2 onChange1;
    public final kq.l_2 onChange2;
    public final kq.a_2 onAction;
    /**
     * Stored as given; bit 0 is set only when invoke forwards it, so 0 becomes 1 and 2 becomes 3.
     */
    public final int changedBits;

    public SettingsContentComposable(xa.d_2 state, ya.f_2 settings,
            boolean flag1, boolean flag2, boolean flag3,
            ya.c_2 mode, kq.l_2 onSelect, kq.a_2 onDismiss, kq.a_2 onDone,
            kq.l_2 onChange1, kq.l_2 onChange2, kq.a_2 onAction,
            int changedBits) {
        this.state = state;
        this.settings = settings;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.mode = mode;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onDone = onDone;
        this.onChange1 = onChange1;
        this.onChange2 = onChange2;
        this.onAction = onAction;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        int changed = i1.j2_2.b(changedBits | 1);

        // This argument order must stay aligned with the constructor: three booleans, then the
        // mode, then the callbacks. Swapping two values of the same type compiles but changes
        // behaviour.
        VolumeControls.VolumeControlsContent(state, settings,
                flag1, flag2, flag3,
                mode, onSelect, onDismiss, onDone,
                onChange1, onChange2, onAction,
                composer, changed);
        return vp.c0_2.a;
    }
}
