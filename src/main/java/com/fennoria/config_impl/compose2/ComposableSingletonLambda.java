/*
 * Picks one of four fixed behaviours by the type code given at construction. invoke casts its two
 * arguments to whatever that branch expects, so a caller must pass matching argument types for the
 * chosen code or the cast fails.
 */
package com.fennoria.config_impl.compose2;

import com.google.android.gms.internal.ads.th_2;
import com.fennoria.pf_fediverse.presenter.ComposableSingletons$FediverseInitialVisibilitySettingsDialogKt;

import androidx.compose.runtime.Composer;

import k3.j_2;

import k3.e1_2;

import kq.p_2;

public final class ComposableSingletonLambda implements p_2 {
    public final int type;

    @Override // kq.p_2
    public final Object invoke(Object obj, Object obj2) {
        // Codes 0 and 1 call Composer-taking helpers, codes 2 and 3 pass values to th_2 methods,
        // and any other code returns false.
        switch (this.type) {
            case 0:
                return ComposableSingletons$MainSettingsScreenKt.renderDeleteConfirmMessage((Composer) obj, (Integer) obj2);
            case 1:
                return ComposableSingletons$FediverseInitialVisibilitySettingsDialogKt.invokeLambda((Composer) obj, (Integer) obj2);
            case 2: {
                v1.p_2 scope = (v1.p_2) obj;
                Integer[] values = new Integer[2];
                f0.r0_2 state = (f0.r0_2) obj2;
                // Packs the two values read from the state into a two-element array in g-then-h
                // order.
                values[0] = state.g();
                values[1] = state.h();
                return th_2.j(values);
            }
            case 3: {
                j_2.a_2 item = (j_2.a_2) obj2;
                v1.p_2 scope = (v1.p_2) obj;
                return th_2.c(item.a, e1_2.a(item.b, e1_2.i, scope));
            }
            default:
                return Boolean.FALSE;
        }
    }

    public ComposableSingletonLambda(int type) {
        this.type = type;
    }
}
