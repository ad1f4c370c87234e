package com.fennoria.ui_core.presenter;

import java.util.List;

import functions.NoArgFunction;
import functions.OneArgFunction;

/**
 * Defers selecting a Misskey account until invoked, using the captured list and callback.
 */
public final class ServiceAccountSelectorFirstAction
implements NoArgFunction {
    public final OneArgFunction callback;
    public final List list;

    public ServiceAccountSelectorFirstAction(OneArgFunction callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        return ServiceAccountSelector.selectMisskeyAccount(list, callback);
    }
}
