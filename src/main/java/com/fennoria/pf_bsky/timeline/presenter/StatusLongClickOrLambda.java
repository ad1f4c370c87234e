/*
 * Exposes as a Function2 either a Function0 feeding the custom button of
 * BsStatusLongClickMenuPresenterKt (kind 0) or an sd.g_2 handler (any other kind). The single
 * target field takes whichever type the kind needs.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class StatusLongClickOrLambda implements Function2 {
    // selects which action this instance runs
    public final int kind;
    public final Object target;

    public StatusLongClickOrLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                return BsStatusLongClickMenuPresenterKt.googleLensCustomButton((Function0) this.target, (Composer) obj, (Integer) obj2);
            // Here obj is a t2.y_2 rather than a Composer, and obj2 is unused. a(true) runs only
            // when b accepts that value's c field, and the result is Unit either way.
            default:
                {
                    sd.g_2 handler = (sd.g_2) this.target;
                    t2.y_2 change = (t2.y_2) obj;
                    if (handler.b(change.c)) {
                        handler.a(true);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
