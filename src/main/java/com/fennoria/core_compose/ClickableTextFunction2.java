/*
 * Function1 that casts its argument to r1_2 and passes it, with the three captured values, to
 * MyClickableTextKt.onTextLayout, returning that call's result.
 */
package com.fennoria.core_compose;

import k3.r1_2;

import kotlin.jvm.functions.Function1;

public final class ClickableTextFunction2 implements Function1 {
    public final Function1 $onTextClick;
    public final i1.r1_2 $state;
    public final i1.r1_2 $pressedOffset;

    public ClickableTextFunction2(Function1 onTextClick, i1.r1_2 state, i1.r1_2 pressedOffset) {
        this.$state = state;
        this.$onTextClick = onTextClick;
        this.$pressedOffset = pressedOffset;
    }

    @Override
    public final Object invoke(Object value) {
        i1.r1_2 $layoutResult = this.$pressedOffset;
        r1_2 target = (r1_2) value;
        // The call takes state, onTextClick, pressedOffset, then target, which is not the
        // constructor's order, so check both when editing.
        return MyClickableTextKt.onTextLayout(this.$state, this.$onTextClick, $layoutResult, target);
    }
}
