/*
 * Routes one argument to one of four handlers picked by the index fixed at construction, so each
 * instance acts as one fixed function. The argument must match the type the chosen branch casts
 * to, or a ClassCastException follows.
 */
package com.fennoria.auth_impl;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.core.config.TPConfig2;
import com.fennoria.domain.TPAccount;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenKt;

import h3.g0_2;
import h3.j0_2;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/** Invokes one of several one-argument functions, chosen by {@code index}. */
public final class AuthDispatchFunctionA implements Function1 {
    public final int index;
    public AuthDispatchFunctionA(int index) { this.index = index; }
    @Override
    public final Object invoke(Object arg) {
        switch (index) {
            case 0: return AccountRepositoryImpl.formatAccountForScreenNameWIN((TPAccount) arg);
            case 1: return TPConfig2.applyClearMastodonClients((PrefUtil2.Editor) arg);
            case 2: return MkyProfileScreenKt.ignoreUserProfile((iw.b_2) arg);
            // Any index besides 0, 1 and 2, negatives included, lands here, and Unit is returned
            // in place of a result from the call.
            default:
                g0_2.f((j0_2) arg, 0);
                return Unit.INSTANCE;
        }
    }
}
