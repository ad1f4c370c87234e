/*
 * Two-argument callback with two modes picked by kind. Kind 0 stores a String pair through
 * MastodonDBLoader2.putStatus, using the held map and loader. Every other kind runs a Compose
 * body, which takes a Composer and an int change mask as its arguments. In that body, first is a
 * Function2 and second is a j_2, and both are handed on together inside a g1.p_2 to the content
 * call.
 */
package com.fennoria.pf_fediverse.mst_timeline.loader;

import androidx.compose.runtime.Composer;

import java.util.HashMap;

import kq.Function2;

import s1.j_2;
import s1.k_2;

import vp.Unit;

import x0.a8_2;
import x0.b8_2;
import x0.z7_2;

public final class MastodonDbLoadFunction implements Function2 {
    public final Object first;
    // selects which lambda body invoke() runs
    public final int kind;
    public final Object second;

    public MastodonDbLoadFunction(int functionKind, Object first, Object second) {
        this.kind = functionKind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object one, Object two) {
        switch (this.kind) {
            case 0:
                // one and two are cast to String, so callers of kind 0 must pass two strings in
                // this order.
                return MastodonDBLoader2.putStatus((HashMap) this.first, (MastodonDBLoader2) this.second, (String) one, (String) two);
            default:
                Function2 function2 = (Function2) this.first;
                j_2 content = (j_2) this.second;
                Composer composer = (Composer) one;
                // Auto-unboxing here means a null second argument throws NullPointerException
                // before any composition work.
                int changed = (Integer) two;
                // The mask drives both arguments: changed = 2 gives 0 and false, and changed = 3
                // gives 1 and true. When the call returns false, the else branch calls F and emits
                // no content.
                if (composer.s(changed & 1, (changed & 3) != 2)) {
                    z7_2.a(((a8_2) composer.N(b8_2.b)).j, k_2.b(1789628237, new g1.p_2(1, function2, content), composer), composer, 48);
                } else {
                    composer.F();
                }
                // The Compose mode returns Unit.INSTANCE whichever branch of the if ran.
                return Unit.INSTANCE;
        }
    }
}
