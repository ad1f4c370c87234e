/*
 * Re-invokes PlaybackSpeedUi.speedSheet with the six values captured at construction. The Composer
 * comes from the first call argument. The second argument must be a non-null Integer, though its
 * value is not used.
 */
package app.playback;

import androidx.compose.runtime.Composer;

import app.ui.lambda.c3_2;

public final class ItemComposable implements kq.p_2 {
    public final c3_2 modifier;
    public final ya.f_2 settings;
    public final ya.d_2 item;
    public final kq.l_2 onClick;
    public final ya.c_2 mode;
    public final kq.l_2 onChange;
    public final int changedBits;

    public ItemComposable(c3_2 modifier, ya.f_2 settings,
            ya.d_2 item, kq.l_2 onClick,
            ya.c_2 mode, kq.l_2 onChange,
            int changedBits) {
        this.modifier = modifier;
        this.settings = settings;
        this.item = item;
        this.onClick = onClick;
        this.mode = mode;
        this.onChange = onChange;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // Bit 0 is forced on in changedBits before i1.j2_2.b, whatever the caller stored; for
        // example, 6 becomes 7.
        int changed = i1.j2_2.b(changedBits | 1);
        PlaybackSpeedUi.speedSheet(modifier, settings, item, onClick,
                mode, onChange, composer, changed);
        return vp.c0_2.a;
    }
}
