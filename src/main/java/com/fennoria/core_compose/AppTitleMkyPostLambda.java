/*
 * Wraps one of two calls as a no-argument Kotlin function, and the constructor used decides which:
 * a Function0 routes invoke() to AppTitleToolbarKt.d, and a Function1 routes it to
 * MkyPostItemKt.g, each getting the stored function and flag.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_fediverse.mky_timeline.compose.MkyPostItemKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Function;

public final class AppTitleMkyPostLambda implements Function0 {
    // Selects the call made by invoke()
    public final int kind;
    /**
     * Passed unchanged as the second argument of whichever call invoke() makes.
     */
    public final boolean flag;
    /**
     * Typed loosely as Function because it holds a Function0 when kind is 0 and a Function1 when
     * kind is 1; invoke() casts it back by kind.
     */
    public final Function function;

    public AppTitleMkyPostLambda(Function0 function, boolean flag) {
        this.kind = 0;
        this.flag = flag;
        this.function = function;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AppTitleToolbarKt.d((Function0) this.function, this.flag);
            // Only the Function1 constructor sets kind to 1, so the cast here matches what was
            // stored.
            default:
                return MkyPostItemKt.g((Function1) this.function, this.flag);
        }
    }

    public AppTitleMkyPostLambda(Function1 function, boolean flag) {
        this.kind = 1;
        this.function = function;
        this.flag = flag;
    }
}
