/*
 * Calls one of two parameterless composable singletons chosen by the fixed index, after unboxing
 * the Integer argument.
 */
package com.fennoria.billing_repository_impl;

import com.fennoria.profile_edit_mst.ComposableSingletons$MstProfileEditScreenKt;

import androidx.compose.runtime.Composer;

import kq.p_2;

/** Invokes one of several composable singletons, chosen by {@code index}. */
public final class BillingComposeSingletonDispatch implements p_2 {
    public final int index;
    public BillingComposeSingletonDispatch(int index) {
        this.index = index;
    }
    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int index = this.index;
        Composer composer = (Composer) arg1;
        // If arg2 is null, unboxing throws a NullPointerException, and if it is not an Integer it
        // throws a ClassCastException, both before any branch runs.
        int intValue = ((Integer) arg2).intValue();
        switch (index) {
            case 0: return ComposableSingletons$SubscriptionGuideUtilKt.closeIcon(composer, intValue);
            default: return ComposableSingletons$MstProfileEditScreenKt.renderLabelS(composer, intValue);
        }
    }
}
