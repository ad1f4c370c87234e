package com.fennoria.core_fediverse.presenter;

import functions.NoArgFunction;

/**
 * Stateless wrapper that forwards to a single static body; nothing is captured.
 */
public final class MkyServerInfoLoadAction implements NoArgFunction {
    @Override
    public final Object invoke() {
        return ShowMkyServerInfoPresenter$show$1.invokeSuspend$lambda$2();
    }
}
