/*
 * Three unrelated single-argument functions chosen by kind, none of which captures state; kinds 0
 * and 1 forward the argument alone to MySelectableAndClickableTextKt.d or AccountTabInfoQueries.n.
 */
package com.fennoria.core_compose;

import com.fennoria.db.AccountTabInfoQueries;

import ir.q_2;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class TextSelectionJsonLambda implements Function1 {
    // Selects the call made by invoke()
    public final int kind;

    public TextSelectionJsonLambda(int i) {
        this.kind = i;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MySelectableAndClickableTextKt.d((String) obj);
            case 1:
                return AccountTabInfoQueries.n((Function1) obj);
            default:
                // Other kinds work on the argument itself: q_2.b gets it along with '.', then its
                // e method runs, and the result is Unit rather than the argument.
                ir.p_2.d_2 receiver = (ir.p_2.d_2) obj;
                q_2.b(receiver, '.');
                receiver.e();
                return Unit.INSTANCE;
        }
    }
}
