/*
 * Holds three captured values and a change mask. When invoked with a Composer and an Integer, it
 * forwards all of them to one of two composable bridges picked by the index.
 */
package com.fennoria.billing_repository_impl;

import com.fennoria.domain.Theme;
import com.fennoria.login_common.compose.OnboardingCompositeLogoWithIconKt;

import androidx.compose.runtime.Composer;

import kq.p_2;

/** Invokes one of several composable functions with three captured values, chosen by {@code index}. */
public final class BillingComposeDispatchBi implements p_2 {
    public final int index;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Passed through unchanged to the chosen composable, next to the Integer supplied at invoke
     * time.
     */
    public final int changed;
    public BillingComposeDispatchBi(Object first, Object second, Object third, int changed, int index) {
        this.index = index;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }
    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (index) {
            case 0: return SubscriptionGuideUtil.SubscriptionPrivilegeItemBridge((SubscriptionGuideUtil) first, (String) second, (String) third, changed, (Composer) arg1, (Integer) arg2);
            // Any index other than 0, negatives included, reaches this branch, so first must then
            // be a Theme, and second and third must be l2.b_2 values.
            default: return OnboardingCompositeLogoWithIconKt.compositeLogoWithIconLambda((Theme) first, (l2.b_2) second, (l2.b_2) third, changed, (Composer) arg1, (Integer) arg2);
        }
    }
}
