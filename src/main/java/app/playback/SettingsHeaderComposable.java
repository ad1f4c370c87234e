/*
 * Draws one element and hands it to c0.o_2.a with 0 as the last argument. The element is built
 * from q3_2.c, g2.u0_2.b applied to settings.E, and g2.s1_2.a. The scope and the Integer argument
 * are only checked for null.
 */
package app.playback;

import androidx.compose.runtime.Composer;

import app.ui.lambda.q3_2;

public final class SettingsHeaderComposable implements kq.q_2 {
    public final ya.f_2 settings;

    public SettingsHeaderComposable(ya.f_2 settings) {
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        t.g0_2 scope = (t.g0_2) o;
        Composer composer = (Composer) o1;
        ((Integer) o2).getClass();
        scope.getClass();

        // settings.E is read on each invoke, not at construction.
        y1.j_2 host = w.l_2.b(q3_2.c,
                g2.u0_2.b(g2.u0_2.b, settings.E),
                g2.s1_2.a);
        c0.o_2.a(host, composer, 0);
        return vp.c0_2.a;
    }
}
