/*
 * Forwards a two-argument call to ComposeStatusPanel.Panel with thirteen values captured at
 * construction, the Composer from the first argument, and two change-bit ints. The second call
 * argument must be a non-null Integer, and its value is otherwise ignored.
 */
package app.playback;

import androidx.compose.runtime.Composer;

import app.ui.lambda.c3_2;

public final class SettingsPanelComposable implements kq.p_2 {
    public final ya.f_2 settings;
    public final c3_2 layoutParams;
    public final boolean flagA;
    public final kq.a_2 onCallback1;
    public final boolean flagB;
    public final kq.a_2 onCallback2;
    public final kq.a_2 onCallback3;
    public final ya.e_2 config;
    public final boolean flagC;
    public final boolean flagD;
    public final boolean flagE;
    public final ya.c_2 mode;
    public final kq.l_2 onCallback4;
    /**
     * Panel receives both change-bit words, but only the first gets bit 0 forced on in invoke.
     */
    public final int changedBits;
    public final int changedBits2;

    public SettingsPanelComposable(ya.f_2 settings, c3_2 layoutParams,
            boolean flagA, kq.a_2 onCallback1, boolean flagB,
            kq.a_2 onCallback2, kq.a_2 onCallback3, ya.e_2 config,
            boolean flagC, boolean flagD, boolean flagE,
            ya.c_2 mode, kq.l_2 onCallback4,
            int changedBits, int changedBits2) {
        this.settings = settings;
        this.layoutParams = layoutParams;
        this.flagA = flagA;
        this.onCallback1 = onCallback1;
        this.flagB = flagB;
        this.onCallback2 = onCallback2;
        this.onCallback3 = onCallback3;
        this.config = config;
        this.flagC = flagC;
        this.flagD = flagD;
        this.flagE = flagE;
        this.mode = mode;
        this.onCallback4 = onCallback4;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        int changed = i1.j2_2.b(changedBits | 1);
        // The second word reaches i1.j2_2.b without the bit 0 set on the first. For example,
        // changedBits 4 and changedBits2 4 go in as 5 and 4.
        int changed2 = i1.j2_2.b(changedBits2);

        // Booleans and callbacks alternate in this order, matching the constructor. Same-typed
        // neighbours such as flagC, flagD and flagE, or onCallback2 and onCallback3, can be
        // swapped without a compile error, so keep this order in step with Panel.
        ComposeStatusPanel.Panel(settings, layoutParams,
                flagA, onCallback1,
                flagB, onCallback2, onCallback3, config,
                flagC, flagD, flagE,
                mode, onCallback4,
                composer, changed, changed2);
        return vp.c0_2.a;
    }
}
