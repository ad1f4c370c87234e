/*
 * Maps one input by case number. Case 0 passes a String to
 * MySelectableAndClickableTextKt.ignoreStringTwo, and any other number appends to an ir.p_2.d_2
 * builder and returns Unit.
 */
package com.fennoria.core_compose;

import ir.q_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StringTransformer implements Function1 {
    public final int index;

    public StringTransformer(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (index) {
            case 0:
                return MySelectableAndClickableTextKt.ignoreStringTwo((String) obj);
            // Any index but 0 lands here, so the input must then be an ir.p_2.d_2.
            default:
                {
                    // Builds a ':' separator followed by a field and an optional section
                    ir.p_2.d_2 builder = (ir.p_2.d_2) obj;
                    q_2.b(builder, ':');
                    builder.k();
                    q_2.c(builder, "", new OptionalFormatLambda(2));
                    return Unit.INSTANCE;
                }
        }
    }
}
