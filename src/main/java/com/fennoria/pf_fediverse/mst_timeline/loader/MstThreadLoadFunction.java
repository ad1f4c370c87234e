/*
 * Two-argument callback whose two constructors each fix kind, so a caller cannot pair fields with
 * the wrong mode. Kind 0 passes the held map and loader, plus two String arguments, to
 * MstDMThreadListDBLoader2.putConversation. Kind 1 passes content, function2 and the Composer to
 * g5_2.a and returns Unit.INSTANCE.
 */
package com.fennoria.pf_fediverse.mst_timeline.loader;

import androidx.compose.runtime.Composer;

import java.util.HashMap;

import kq.Function2;

import s1.j_2;

import vp.Unit;

import i1.j2_2;

import x0.g5_2;

public final class MstThreadLoadFunction implements Function2 {
    public final Object first;
    // selects which lambda body invoke() runs
    public final int kind;
    public final Object second;

    public MstThreadLoadFunction(HashMap bundleForAccountId, MstDMThreadListDBLoader2 loader) {
        this.kind = 0;
        this.first = bundleForAccountId;
        this.second = loader;
    }

    /**
     * Stores content in first and function2 in second; invoke's default branch reads them in that
     * order.
     */
    public MstThreadLoadFunction(j_2 content, Function2 function2, int changed) {
        this.kind = 1;
        this.first = content;
        this.second = function2;
    }

    @Override
    public final Object invoke(Object one, Object two) {
        switch (this.kind) {
            case 0:
                // Both call arguments are cast to String, and a non-String value throws
                // ClassCastException.
                return MstDMThreadListDBLoader2.putConversation((HashMap) this.first, (MstDMThreadListDBLoader2) this.second, (String) one, (String) two);
            default:
                g5_2.a((j_2) this.first, (Function2) this.second, (Composer) one, j2_2.b(1));
                return Unit.INSTANCE;
        }
    }
}
