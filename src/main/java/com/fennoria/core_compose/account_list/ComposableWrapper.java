/*
 * A two-argument function for Compose content. With lambdaId 0 it treats target as an
 * AndroidAccountManagerDialogFragment and passes it, with the Composer and Integer it receives, to
 * recomposeContent. Otherwise it applies target as a Function1 to the first argument.
 */
package com.fennoria.core_compose.account_list;

import androidx.compose.runtime.Composer;

import f0.c_2;
import f0.s_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    // selects which lambda body invoke() runs
    public final int lambdaId;
    public final Object target;

    public ComposableWrapper(Object target, int lambdaId) {
        this.lambdaId = lambdaId;
        this.target = target;
    }

    @Override // kq.p_2
    public final Object invoke(Object p1, Object p2) {
        switch (this.lambdaId) {
            case 0:
                return AndroidAccountManagerDialogFragment.recomposeContent((AndroidAccountManagerDialogFragment) this.target, (Composer) p1, (Integer) p2);
            default:
                // p2 is ignored in this branch, p1 must be an s_2, and the Function1's result is
                // cast to c_2 before it is returned.
                return (c_2) ((Function1) this.target).invoke((s_2) p1);
        }
    }
}
