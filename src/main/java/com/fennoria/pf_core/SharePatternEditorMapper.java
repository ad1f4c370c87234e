/*
 * Acts as a one-argument function whose behavior is fixed by the id given at construction. Id 0
 * passes a preferences editor to saveSharePatternValue; every other id yields -1.
 */
package com.fennoria.pf_core;

import com.fennoria.common.config.PrefUtil2;

import f0.b0_2;

import kotlin.jvm.functions.Function1;

public final class SharePatternEditorMapper implements Function1 {
    public final int lambdaId;

    public SharePatternEditorMapper(int id) {
        this.lambdaId = id;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.lambdaId) {
            // The argument must be a PrefUtil2.Editor; any other type throws ClassCastException at
            // the cast.
            case 0:
                PrefUtil2.Editor editor = (PrefUtil2.Editor) obj;
                return SharePatternSelector.saveSharePatternValue(editor);
            // Taken for every id except 0. A non-Number argument throws ClassCastException, and
            // null throws NullPointerException.
            default:
                ((Number) obj).intValue();
                // The value is read but not used; the result is always -1.
                b0_2 holder = f0.t0_2.a;
                return -1;
        }
    }
}
