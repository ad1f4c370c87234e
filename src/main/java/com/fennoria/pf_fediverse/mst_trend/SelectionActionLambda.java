/*
 * A Function1 whose kind picks the behaviour. Kind 0 casts the argument to String and passes it to
 * MstTrendScreenKt.showTrendHeader. Any other kind ignores the argument and returns Unit.
 */
package com.fennoria.pf_fediverse.mst_trend;

import vp.Unit;

public final class SelectionActionLambda implements kq.Function1 {
    public final int kind;

    public SelectionActionLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object param) {
        switch (kind) {
            case 0:
                return MstTrendScreenKt.showTrendHeader(
                        (String) param
                );
            default:
                // The argument is neither cast nor read here, so any type, or null, is accepted.
                return Unit.INSTANCE;
        }
    }
}
