/*
 * Dispatches a one-argument call to one of three handlers, using a selector fixed at construction.
 * Selector 0 builds an action label from an Integer, 1 passes a String to a search-area lambda,
 * and any other value returns c0_2.a.
 */
package com.fennoria.config_impl.ui;

import com.fennoria.core_compose.ComposableSingletons$SearchAreaKt;

import vp.c0_2;

public final class OneArgCallRouter1 implements kq.l_2 {
    public final int selector;

    public OneArgCallRouter1(int index) {
        this.selector = index;
    }

    @Override
    public final Object invoke(Object value) {
        switch (selector) {
            case 0:
                return TimelineActionSettingsFragment.buildActionLabel((Integer) value);
            case 1:
                return ComposableSingletons$SearchAreaKt.lambda_1$lambda_1((String) value);
            default:
                x2.q1_2.a_2 caller = (x2.q1_2.a_2) value;
                return c0_2.a;
        }
    }
}
