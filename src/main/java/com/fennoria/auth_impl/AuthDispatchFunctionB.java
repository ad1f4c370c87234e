/*
 * Routes one argument to one of five handlers chosen by the index fixed at construction, so each
 * instance acts as a single fixed function. An argument of the wrong type fails the cast with a
 * ClassCastException.
 */
package com.fennoria.auth_impl;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.config_impl.compose2.TitleStyleSelectionDialogKt;
import com.fennoria.core.config.TPConfig2;
import com.fennoria.domain.TPAccount;

import kotlin.jvm.functions.Function1;

import ld.n_2;

/** Invokes one of several one-argument functions, chosen by {@code index}. */
public final class AuthDispatchFunctionB implements Function1 {
    public final int index;
    public AuthDispatchFunctionB(int index) { this.index = index; }
    @Override
    public final Object invoke(Object arg) {
        switch (index) {
            case 0: return AccountRepositoryImpl.formatAccountForAccountId((TPAccount) arg);
            case 1: return TitleStyleSelectionDialogKt.consumeString((String) arg);
            case 2: return TPConfig2.applyFontSize((PrefUtil2.Editor) arg);
            // The letter test is boxed so the Object return type can hold it; for example 'a'
            // yields Boolean.TRUE and '3' yields Boolean.FALSE.
            case 3: return Boolean.valueOf(Character.isLetter(((Character) arg).charValue()));
            default: return ((n_2) arg).w();
        }
    }
}
