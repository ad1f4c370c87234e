/*
 * Forwards each one-argument call to TPComposeUtil2.drawCustomTextFieldForSearch with the captured
 * state and block, and returns that method's result.
 */
package com.fennoria.core_compose;

import kotlin.jvm.functions.Function1;

import p3.h0_2;

public final class ComposeStateBlockWrapper implements Function1 {
    public final i1.r1_2 $state;
    public final Function1 $block;

    public ComposeStateBlockWrapper(Function1 block, i1.r1_2 state) {
            this.$state = state;
            this.$block = block;
        }

    @Override
    public final Object invoke(Object value) {
                Function1 block = this.$block;
                // An argument of any other type makes this cast throw ClassCastException.
                h0_2 newValue = (h0_2) value;
                return TPComposeUtil2.drawCustomTextFieldForSearch(this.$state, block, newValue);
    }
}
