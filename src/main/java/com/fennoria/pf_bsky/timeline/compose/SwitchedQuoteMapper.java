package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.pf_core.CmpPagerFragmentViewModel;

import i1.ActionContext;

import kq.OneArgFunction;

/**
 * The field named discriminator holds the captured object, and snapshot selects the branch: 0 is a
 * text layout, 1 a progress message, and any other value an error-message lookup.
 */
public final class SwitchedQuoteMapper implements OneArgFunction {
    public SwitchedQuoteMapper(Object discriminator, int snapshot) {
        this.snapshot = snapshot;
        this.discriminator = discriminator;
    }

    @Override
    public final Object invoke(Object result) {
        switch (snapshot) {
            case 0:
                return BsNormalQuoteAreaKt.onTextLayout((ActionContext)discriminator, (k3.LayoutResult)result);
            case 1: {
                CmpPagerFragmentViewModel viewModel = (CmpPagerFragmentViewModel)discriminator;
                String message = (String)result;
                return CmpPagerFragmentViewModel.setProgressDialogMessage(viewModel, message);
            }
            default: {
                OneArgFunction getErrorMessage = (OneArgFunction)discriminator;
                Long threadRootId = (Long)result;
                // Throws NullPointerException on a null id before the lookup function is called.
                threadRootId.getClass();
                // The boxed Long is passed through to the function as is.
                return getErrorMessage.invoke(threadRootId);
            }
        }
    }

    public final int snapshot;
    public final Object discriminator;
}
