/*
 * Repeats one ha_2.a call with the stored checked state, callback, label, enabled flag and colors,
 * the Composer from invoke, and j2_2.b(1). The constructor's flags argument is discarded, so every
 * instance passes that same constant.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import app.compose.lambdas.ea_2;
import app.compose.lambdas.ha_2;
import i1.j2_2;
import kq.l_2;
import kq.p_2;
import y1.j_2;

public final class SwitchLambda implements p_2 {

    public final boolean checked;
    /**
     * onCheckedChange is only forwarded to ha_2.a; this class does not call it.
     */
    public final l_2 onCheckedChange;
    public final j_2 label;
    public final boolean enabled;
    public final ea_2 colors;

    public SwitchLambda(boolean checked, l_2 onCheckedChange, j_2 label, boolean enabled, ea_2 colors, int flags) {
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.label = label;
        this.enabled = enabled;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer1 = (Composer) composer;
        ((Number) changed).intValue();
        int i = j2_2.b(1);
        ha_2.a(this.checked, this.onCheckedChange, this.label, this.enabled, this.colors, composer1, i);
        return vp.c0_2.a;
    }
}
