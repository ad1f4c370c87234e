/*
 * Holds every argument for one viewState.c call and makes that call each time invoke runs with a
 * Composer. Both int fields go through j2_2.b first: flags with its lowest bit forced on, mask
 * unchanged. The changed argument is converted to int and discarded.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import app.compose.lambdas.h8_2;
import app.compose.lambdas.z7_2;
import app.compose.lambdas.z8_2;
import i1.j2_2;
import kq.p_2;
import kq.q_2;
import y1.j_2;

public final class ButtonLambda implements p_2 {

    public final h8_2 viewState;
    public final z8_2 tabs;
    public final j_2 label;
    public final boolean enabled;
    public final z7_2 colors;
    public final p_2 icon;
    public final q_2 content;
    public final float width;
    public final float height;
    public final int flags;
    public final int mask;

    public ButtonLambda(h8_2 viewState, z8_2 tabs, j_2 label, boolean enabled, z7_2 colors, p_2 icon, q_2 content, float width, float height, int flags, int mask) {
        this.viewState = viewState;
        this.tabs = tabs;
        this.label = label;
        this.enabled = enabled;
        this.colors = colors;
        this.icon = icon;
        this.content = content;
        this.width = width;
        this.height = height;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer1 = (Composer) composer;
        ((Number) changed).intValue();
        // OR-ing 1 sets the lowest bit whatever flags holds: 6 becomes 7, and 7 stays 7.
        int i = j2_2.b(this.flags | 1);
        // mask goes through j2_2.b as stored, without the forced bit that flags receives.
        int i2 = j2_2.b(this.mask);
        this.viewState.c(this.tabs, this.label, this.enabled, this.colors, this.icon, this.content, this.width, this.height, composer1, i, i2);
        return vp.c0_2.a;
    }
}
