/*
 * A one-argument callback whose stored object and target depend on snapshot. Snapshot 0 passes a
 * MutableState and the received LayoutResult to the quote area's onTextLayout. Snapshot 1 sets a
 * progress dialog message on a pager view model. Any other value applies a stored function to a
 * Long.
 */
package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.pf_core.CmpPagerFragmentViewModel;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class SwitchedQuoteMapper implements Function1 {
    public SwitchedQuoteMapper(Object discriminator, int snapshot) {
        this.snapshot = snapshot;
        this.discriminator = discriminator;
    }

    @Override
    public final Object invoke(Object result) {
        switch (snapshot) {
            case 0:
                return BsNormalQuoteAreaKt.onTextLayout((MutableState)discriminator, (k3.LayoutResult)result);
            case 1: {
                CmpPagerFragmentViewModel viewModel = (CmpPagerFragmentViewModel)discriminator;
                String message = (String)result;
                return CmpPagerFragmentViewModel.setProgressDialogMessage(viewModel, message);
            }
            default: {
                Function1 getErrorMessage = (Function1)discriminator;
                Long threadRootId = (Long)result;
                // The getClass() call makes a null Long fail here with NullPointerException
                // instead of passing null to the stored function.
                threadRootId.getClass();
                return getErrorMessage.invoke(threadRootId);
            }
        }
    }

    public final int snapshot;
    public final Object discriminator;
}
