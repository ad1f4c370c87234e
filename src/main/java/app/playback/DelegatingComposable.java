/*
 * Renders or forwards a three-argument call chosen by kind. Kind 0 builds a node from q3_2.c and a
 * value derived from ya.b_2.e, attaches a pointer input handler that calls onChange, and passes
 * the result to c0.o_2.a. Kind 1 and any other kind forward target and the three arguments to
 * account-item and title-text helpers.
 */
package app.playback;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.ui.lambda.m3_2;
import app.ui.lambda.q3_2;

import com.fennoria.core_compose.AccountsDropdownMenuKt;
import com.fennoria.domain.TPAccount;
import com.fennoria.domain.Theme;
import com.fennoria.login_fediverse.misskey.MisskeyLoginScreenKt;

public final class DelegatingComposable implements kq.q_2 {
    public final int kind;
    public final Object target;

    /**
     * Parameter order is (target, kind), the reverse of the dispatchers that take (kind, target,
     * argument).
     */
    public DelegatingComposable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        switch (kind) {
            case 0: {
                kq.l_2 onChange = (kq.l_2) target;
                t.g0_2 scope = (t.g0_2) o;
                Composer composer = (Composer) o1;
                ((Integer) o2).getClass();
                // Only a null check; the Integer cast above is likewise just a type and null
                // check, and neither value is used afterwards.
                scope.getClass();
                y1.j_2 host = w.l_2.a(q3_2.c, g2.o0_2.a_2.a(ya.b_2.e));
                vp.c0_2 unit = vp.c0_2.a;
                // The handler stored through composer.t is reused on later calls. A new one
                // replaces it only when composer.L reports a change for onChange or z() returns
                // the Composer.a_3.a marker.
                boolean changed = composer.L(onChange);
                Object next = composer.z();
                if (changed || next == Composer.a_3.a) {
                    next = new CallbackPointerInputHandler(onChange);
                    composer.t(next);
                }
                c0.o_2.a(t2.p0_2.b(host, unit, (PointerInputEventHandler) next), composer, 0);
                return unit;
            }
            case 1:
                return AccountsDropdownMenuKt.renderAccountItem((TPAccount) target, (m3_2) o, (Composer) o1, (Integer) o2);
            default:
                return MisskeyLoginScreenKt.renderTitleText((Theme) target, (e0.e_2) o, (Composer) o1, (Integer) o2);
        }
    }
}
