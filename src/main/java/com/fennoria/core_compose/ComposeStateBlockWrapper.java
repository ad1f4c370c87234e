package com.fennoria.core_compose;

import kq.l_2;

import p3.h0_2;

/**
 * Adapts a one-argument callback by binding a state and an inner block captured at construction.
 */
public final class ComposeStateBlockWrapper implements l_2 {
    public final i1.r1_2 $state;
    public final l_2 $block;

    public ComposeStateBlockWrapper(l_2 block, i1.r1_2 state) {
            this.$state = state;
            this.$block = block;
        }

    @Override
    public final Object invoke(Object value) {
                l_2 block = this.$block;
                // The argument must be an h0_2, or the cast throws ClassCastException.
                h0_2 newValue = (h0_2) value;
                return TPComposeUtil2.drawCustomTextFieldForSearch(this.$state, block, newValue);
    }
}
