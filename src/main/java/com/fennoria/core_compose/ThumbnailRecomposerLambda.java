/*
 * A two-argument composable adapter whose kind is fixed by the constructor used. The two-function
 * constructor sets 0 and routes to ThumbnailLayoutConfigDialogKt.h, while the value-and-content
 * constructor sets 1 and calls y_2.a itself.
 */
package com.fennoria.core_compose;

import l0.y_2;

import s1.j_2;

import androidx.compose.runtime.Composer;

import functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Function;
import kotlin.Unit;

public final class ThumbnailRecomposerLambda implements Function2 {
    // Selects the call made by invoke()
    public final int kind;
    public final Object first;
    /**
     * Declared as Function so it can hold either a Function0 (kind 0) or a j_2 (kind 1).
     */
    public final Function second;

    public ThumbnailRecomposerLambda(Function0 first, Function0 second) {
        this.kind = 0;
        this.first = first;
        this.second = second;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ThumbnailLayoutConfigDialogKt.h((Function0) this.first, (Function0) this.second, (Composer) obj, ((Integer) obj2).intValue());
            default:
                w0.f2_2 value = (w0.f2_2) this.first;
                j_2 content = (j_2) this.second;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The last argument is computed by i1.j2_2.b from the constant 49, not from the
                // incoming flags in intValue.
                y_2.a(value, content, composer, i1.j2_2.b(49));
                return Unit.INSTANCE;
        }
    }

    public ThumbnailRecomposerLambda(w0.f2_2 value, j_2 content, int i) {
        this.kind = 1;
        this.first = value;
        this.second = content;
    }
}
