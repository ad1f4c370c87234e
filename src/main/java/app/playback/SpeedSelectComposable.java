/*
 * Forwards a two-argument call to ComposeTabPanel.Panel with ten captured values, then the
 * Composer from the first argument and the change bits with bit 0 set. The second call argument
 * must be a non-null Integer whose value is not otherwise used.
 */
package app.playback;

import androidx.compose.runtime.Composer;

import app.ui.lambda.c3_2;

public final class SpeedSelectComposable implements kq.p_2 {
    public final ya.f_2 settings;
    public final c3_2 layoutParams;
    /**
     * int1 and int2 share a type, as do flag1 and flag2 and the three kq.l_2 callbacks, so the
     * compiler cannot catch a swap among them. Constructor order and call order must match.
     */
    public final int int1;
    public final int int2;
    public final boolean flag1;
    public final boolean flag2;
    public final kq.a_2 callback;
    public final kq.l_2 onCallback1;
    public final kq.l_2 onCallback2;
    public final kq.l_2 onCallback3;
    public final int changedBits;

    public SpeedSelectComposable(ya.f_2 settings, c3_2 layoutParams, int int1, int int2,
            boolean flag1, boolean flag2, kq.a_2 callback,
            kq.l_2 onCallback1, kq.l_2 onCallback2,
            kq.l_2 onCallback3, int changedBits) {
        this.settings = settings;
        this.layoutParams = layoutParams;
        this.int1 = int1;
        this.int2 = int2;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.callback = callback;
        this.onCallback1 = onCallback1;
        this.onCallback2 = onCallback2;
        this.onCallback3 = onCallback3;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // Example: changedBits 0 goes in as 1, and changedBits 6 goes in as 7.
        int changed = i1.j2_2.b(changedBits | 1);

        ComposeTabPanel.Panel(settings, layoutParams,
                int1, int2,
                flag1, flag2, callback,
                onCallback1, onCallback2, onCallback3,
                composer, changed);
        return vp.c0_2.a;
    }
}
