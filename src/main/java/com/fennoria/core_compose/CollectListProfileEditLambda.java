/*
 * Adapts a composable call to the Function2 shape (Composer, Integer flags), so it can be passed
 * where a content lambda is expected. Kind 0 renders through TPComposeCollectListEvent.d and any
 * other kind through BsProfileEditScreenKt.a; both get the three stored objects, the stored int
 * and the two invoke() arguments.
 */
package com.fennoria.core_compose;

import com.fennoria.profile_edit_bsky.BsProfileEditScreenKt;

import app.ui.compose.l0_2;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Function;

public final class CollectListProfileEditLambda implements Function2 {
    // Selects the call made by invoke()
    public final int kind;
    public final int first;
    public final Object second;
    public final Function third;
    public final Object fourth;

    /**
     * The caller must pair kind with matching field types: for kind 0, second must be a
     * TPComposeCollectListEvent, third a Function2 and fourth an l0_2; otherwise all three must be
     * Function0, or invoke() throws ClassCastException.
     */
    public CollectListProfileEditLambda(int first, int kind, Object second, Object fourth, Function third) {
        this.kind = kind;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.first = first;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // obj2 is unboxed from Integer, so a null second argument throws
                // NullPointerException.
                return TPComposeCollectListEvent.d((TPComposeCollectListEvent) this.second, (Function2) this.third, (l0_2) this.fourth, this.first, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return BsProfileEditScreenKt.a((Function0) this.second, (Function0) this.third, (Function0) this.fourth, this.first, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
