/*
 * Adapts a static no-argument helper into a Function0, so that invoke just returns that helper's
 * result unchanged.
 */
package com.fennoria.core_fediverse.presenter;

import kotlin.jvm.functions.Function0;

public final class MstInstanceInfoLoadAction implements Function0 {
    @Override
    public final Object invoke() {
        return ShowMstInstanceInfoPresenter$show$1.invokeSuspend$lambda$0();
    }
}
