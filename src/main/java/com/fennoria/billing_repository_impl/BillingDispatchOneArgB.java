package com.fennoria.billing_repository_impl;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.config_impl.compose2.TitleStyleSelectionDialogKt;
import com.fennoria.domain.TPAccount;

import kq.l_2;

/** Invokes one of several one-argument functions, chosen by {@code index}. */
public final class BillingDispatchOneArgB implements l_2 {
    public final int index;
    public BillingDispatchOneArgB(int index) { this.index = index; }
    @Override
    public final Object invoke(Object arg) {
        // Only index 0 is matched explicitly; any other value takes the default branch.
        switch (index) {
            // The argument must be a PrefUtil2.Editor, or the cast throws ClassCastException.
            case 0: return BillingDelegateImpl.markSubscribedInEditor((PrefUtil2.Editor) arg);
            default: return TitleStyleSelectionDialogKt.consumeAccount((TPAccount) arg);
        }
    }
}
