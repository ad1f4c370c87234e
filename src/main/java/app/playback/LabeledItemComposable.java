/*
 * Re-invokes PlaybackSpeedUi.speedChip with a label, two items, settings and a click callback,
 * taking the Composer from the first call argument. The Integer argument is only checked for type
 * and null.
 */
package app.playback;

import androidx.compose.runtime.Composer;

public final class LabeledItemComposable implements kq.p_2 {
    public final String label;
    public final ya.d_2 item1;
    public final ya.d_2 item2;
    public final ya.f_2 settings;
    public final kq.l_2 onClick;

    public LabeledItemComposable(String label, ya.d_2 item1, ya.d_2 item2,
            ya.f_2 settings, kq.l_2 onClick, int changedBits) {
        this.label = label;
        this.item1 = item1;
        this.item2 = item2;
        this.settings = settings;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // The value handed to i1.j2_2.b is the constant 1, not bits read from a field.
        int changed = i1.j2_2.b(1);
        PlaybackSpeedUi.speedChip(label, item1, item2, settings, onClick,
                composer, changed);
        return vp.c0_2.a;
    }
}
