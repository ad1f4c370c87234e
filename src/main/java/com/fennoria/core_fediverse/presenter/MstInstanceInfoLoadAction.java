package com.fennoria.core_fediverse.presenter;

import functions.NoArgFunction;

/**
 * Stateless wrapper that forwards to a single static body.
 */
public final class MstInstanceInfoLoadAction implements NoArgFunction {
    @Override
    public final Object invoke() {
        return ShowMstInstanceInfoPresenter$show$1.invokeSuspend$lambda$0();
    }
}
