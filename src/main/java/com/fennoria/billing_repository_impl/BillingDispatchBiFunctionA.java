/*
 * Forwards two captured values and a change mask, together with the Composer and Integer received
 * at invoke time, to one of two composable functions selected by the fixed index.
 */
package com.fennoria.billing_repository_impl;

import com.fennoria.profile_edit_mst.MstProfileEditScreenKt;

import androidx.compose.runtime.Composer;

import kq.a_2;
import kq.p_2;

/** Invokes one of several composable functions with two captured values, chosen by {@code index}. */
public final class BillingDispatchBiFunctionA implements p_2 {
    public final int index;
    public final Object first;
    public final Object second;
    public final int changed;
    /**
     * The parameters come in the order changed, index, first, second, which differs from the field
     * order, so callers must follow this signature.
     */
    public BillingDispatchBiFunctionA(int changed, int index, Object first, Object second) {
        this.index = index;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }
    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (index) {
            case 0: return SubscriptionGuideBottomSheetDialogScreenKt.invokeSubscriptionGuideBottomSheetDialogScreen((SubscriptionGuideBottomSheetUiState) first, (SubscriptionGuideBottomSheetDialogScreenListener) second, changed, (Composer) arg1, (Integer) arg2);
            // Every index except 0 reaches this branch, which requires first to be a String and
            // second an a_2.
            default: return MstProfileEditScreenKt.errorDialogWrapper((String) first, (a_2) second, changed, (Composer) arg1, (Integer) arg2);
        }
    }
}
